/*
 * Links the selected node of a referenced XTree with an XDataModel parent. Selecting a node stores
 * the selected object, which may be null, as the parent's data. When a property of the parent
 * changes, the tree's model broadcasts a MODEL_ITEM_DATA_UPDATED event that carries the selected
 * object.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.tree.TreeEvent;

public class SelectedTreeItemAdapter extends XAbstractAdapter {
    public SelectedTreeItemAdapter() {
        setParentEventIds(new int[] { XFace.MODEL_PROPERTY_UPDATED });
        setElementEventIds(new int[] { XFace.SELECT_NODE });
    }
    public void handleElementEvent(ElementEvent aElementEvent) {
        XTree vTree = (XTree) xelement;
        Object vObject = vTree.getSelectedObject();
        (
            (
                XDataModel) getParent())
                    .setData(vObject);
    }
    public void handleParentEvent(ElementEvent aElementEvent) {
        XTree vTree = (XTree) xelement;
        Object vObject = vTree.getSelectedObject();
        TreeEvent vEvent =
            new TreeEvent(
                TreeEvent.MODEL_ITEM_DATA_UPDATED,
                vTree.getModel(),
                vObject);
        vTree.getModel().broadcastElementEvent(vEvent);
    }
}
