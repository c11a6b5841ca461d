/*
 * Forwards element events to an enclosing action. The comma-separated event names given to
 * setEvent choose which events of the referenced element are passed to the parent's handle method.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XAbstractAction;
import com.xe.xface.core.event.ElementEvent;

public class DoActionAdapter extends XAbstractAdapter {
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String aEvent) {
        event = aEvent;
        int[] vIds = getEventIds(event);
        setElementEventIds(vIds);
    }

    public void handleElementEvent(ElementEvent aElementEvent) {
        XAbstractAction vXAction =
            (XAbstractAction) getParent();
        vXAction.handle(aElementEvent);
    }

    public void handleParentEvent(ElementEvent aElementEvent) {
    }

}
