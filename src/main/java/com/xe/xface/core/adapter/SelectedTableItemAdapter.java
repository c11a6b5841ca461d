/*
 * Links the selected row of a referenced XList with a model parent. Selecting a row copies that
 * row's object into the parent as its data, or null when no row is selected. When a property of
 * the parent changes, the list's table model broadcasts a MODEL_ITEM_DATA_UPDATED event for the
 * currently selected row.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.table.TableEvent;

public class SelectedTableItemAdapter extends XAbstractAdapter {
    public SelectedTableItemAdapter() {
        setParentEventIds(new int[] { XFace.MODEL_PROPERTY_UPDATED });
        setElementEventIds(new int[] { XFace.SELECT_ROW });
    }
    public void handleElementEvent(ElementEvent aElementEvent) {
        XList vTable = (XList) xelement;
        int vRow = vTable.getSelectedRow();
        Object vObject = null;
        if (vRow >= 0) {
            vObject = vTable.getModel().getObject(vRow);
        }
        (
            (
                AbstractModel) getParent())
                    .setData(vObject);
    }
    public void handleParentEvent(ElementEvent aElementEvent) {
        XList vTable = (XList) xelement;
        int vRow = vTable.getSelectedRow();
        TableEvent vEvent =
            new TableEvent(
                TableEvent.MODEL_ITEM_DATA_UPDATED,
                vTable.getModel(),
                vRow);
        vTable.getModel().broadcastElementEvent(vEvent);
    }
}
