/*
 * Removes the selected row from an XList's table model when an action event arrives. The list can
 * be the parent, and then the adapter listens to the list itself. Or it can be the referenced
 * element, and then the adapter listens to the parent. setParent picks the side and sets ACTION as
 * the default trigger.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.XTableModel;

public class SelectedListDeleteAdapter extends XAbstractAdapter {

    private String event;
    /**
     * Decides which listener carries the trigger. Only setParent makes it false, so setEvent
     * routes event names according to the parent set before it.
     */
    boolean parentIsList = true;

    public String getEvent() {
        return event;
    }


    public void setEvent(String aEvent) {
        event = aEvent;
        int[] vIds = getEventIds(event);
        if (parentIsList) {
            setElementEventIds (vIds);
        } else {
            setParentEventIds (vIds);
        }
    }

    public void setParent(XElement aParent) {
        super.setParent(aParent);
        if (! (aParent instanceof XList)) {
            parentIsList = false;
            setParentEventIds (new int[] { XFace.ACTION });
        } else {
            setElementEventIds (new int[] { XFace.ACTION });
        }
    }

    public void handleElementEvent(ElementEvent aElementEvent) {
        if (parentIsList) {
            XList vList = (XList) getParent();
            removeSelectedRow (vList);
        }
    }

    public void handleParentEvent(ElementEvent aElementEvent) {
        if (! parentIsList) {
            XList vList = (XList) xelement;
            removeSelectedRow (vList);
        }
    }

    private void removeSelectedRow (XList aList) {
        XTableModel vModel = aList.getModel();
        int vRow = aList.getSelectedRow();
        // A negative selected row leaves the model unchanged.
        if (vRow >= 0) {
            vModel.removeObject(vRow);
        }
    }

}
