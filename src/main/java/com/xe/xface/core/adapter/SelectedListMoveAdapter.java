/*
 * Moves the selected row of an XList one place up or down in its table model when an action event
 * arrives, and keeps the moved row selected. As in the delete adapter, setParent decides whether
 * the list is the parent or the referenced element, and listens for ACTION on the list's side.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.XTableModel;

public class SelectedListMoveAdapter extends XAbstractAdapter {

    public static final int UP = 0;
    public static final int DOWN = 1;
    private int directionType;

    private String event;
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

    /**
     * The comparison ignores case and accepts null. Text other than up or down leaves the
     * direction as it was, which is UP until set.
     */
    public void setDirection(String aDirection) {
        if ("up".equalsIgnoreCase(aDirection)) {
            directionType = SelectedListMoveAdapter.UP;
        } else if ("down".equalsIgnoreCase(aDirection)) {
            directionType = SelectedListMoveAdapter.DOWN;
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
            handleMove (vList);
        }
    }

    public void handleParentEvent(ElementEvent aElementEvent) {
        if (! parentIsList) {
            XList vList = (XList) xelement;
            handleMove (vList);
        }
    }

    private void handleMove (XList aList) {
        XTableModel vModel = aList.getModel();
        int vRow = aList.getSelectedRow();
        if (directionType == SelectedListMoveAdapter.UP) {
            // The selection follows the row only when the model reports a move. Row 3 moved up
            // becomes row 2 and is selected again; a refused move leaves the selection where it
            // was.
            if (vModel.moveUp(vRow)) {
                aList.setSelection(vRow - 1);
            }
        } else if (directionType == SelectedListMoveAdapter.DOWN) {
            if (vModel.moveDown(vRow)) {
                aList.setSelection(vRow + 1);
            }
        }
    }

}
