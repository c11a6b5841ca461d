package com.xe.xface.core;

import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.tree.DefaultTreeModel;
import com.xe.xface.core.model.tree.XTreeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree registers itself as a listener on any model added as a child. The DefaultTreeModel it
 * starts with gets no listener.
 */
public abstract class XTree extends XContainer implements ElementEventListener {
    /** tree model */
    private XTreeModel model = new DefaultTreeModel();

    /** tree nodes */
    private List nodes = new ArrayList();

    /** selected object */
    private Object selectedObject = null;

    /** true if tree should automatically be expanded */
    private boolean autoExpand = true;

    /**
     * Method if tree is automatically expanded after a child has been added
     *
     * @return boolean value if tree should be automatically expanded
     */
    public boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Method to set the boolean value of autoExpand
     *
     * @param aAutoExpand boolean value if auto expand should be used
     */
    public void setAutoExpand(boolean aAutoExpand) {
        autoExpand = aAutoExpand;
    }

    /**
     * Method to handle select node
     *
     * @param aObject       selected object
     */
    public void handleOnSelectNode(Object aObject) {
        // Double click and right click also change the selection before broadcasting.
        selectedObject = aObject;
        broadcastElementEvent(XFace.SELECT_NODE, aObject);
    }

    /**
     * Method to handle double click on node
     *
     * @param aObject       object which was double clicked
     */
    public void handleOnDoubleClick(Object aObject) {
        selectedObject = aObject;
        broadcastElementEvent(XFace.DOUBLE_CLICK, aObject);
    }

    /**
     * Method to handle right click on node
     *
     * @param aObject       object which was selected
     */
    public void handleOnRightClick(Object aObject) {
        selectedObject = aObject;
        broadcastElementEvent(XFace.RIGHT_CLICK, aObject);
    }

    /**
     * Method to get the current selected object
     *
     * @return      selected object
     */
    public Object getSelectedObject() {
        return selectedObject;
    }

    /**
     * Method to set the selected object
     *
     * @param aSelectedObject     object to be set as selected object (object needs to be in the model!)
     */
    public void setSelectedObject(Object aSelectedObject) {
        // Also broadcasts SELECT_NODE, so a selection set in code reaches listeners like a user
        // selection does.
        selectedObject = aSelectedObject;
        handleOnSelectNode(selectedObject);
    }

    /**
     * Method to get the tree model
     *
     * @return  tree model
     */
    public XTreeModel getModel() {
        return model;
    }

    /**
     * Method to get the nodes of the tree
     *
     * @return      list of nodes, or null if there are none
     */
    public List getNodes() {
        // Returns null, not an empty list, when there are no top-level nodes, so callers must
        // check for it.
        if (nodes.size() > 0) {
            return nodes;
        } else {
            return null;
        }
    }

    public XTree() {
        super();
    }

    /**
     * method to add child elements to the tree
     */
    public void addChild(XElement aElement) {
        super.addChild(aElement);

        // A later model child replaces an earlier one, and the earlier model still has this tree
        // registered as a listener.
        if (aElement instanceof XTreeModel) {
            model = (XTreeModel) aElement;
            model.addElementEventListener(this);
        } else if (aElement instanceof XTreeNode) {
            // Only direct XTreeNode children are collected here; deeper nodes sit in each node's
            // own list.
            nodes.add(aElement);
        }
    }

    /**
     * Method which can be used to expand all tree nodes in the peer node
     */
    public abstract void expandAllNodes();
}
