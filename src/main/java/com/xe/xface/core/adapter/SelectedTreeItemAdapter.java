package com.xe.xface.core.adapter;

import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.tree.TreeEvent;

public class SelectedTreeItemAdapter extends XAbstractAdapter {
    public SelectedTreeItemAdapter() {
        setParentEventIds(new int[] { 101 });
        setElementEventIds(new int[] { 500 });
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
                201,
                vTree.getModel(),
                vObject);
        vTree.getModel().broadcastElementEvent(vEvent);
    }
}
