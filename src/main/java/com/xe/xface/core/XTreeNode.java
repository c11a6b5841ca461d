package com.xe.xface.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A node has no peer; getPeer always returns null.
 */
public class XTreeNode extends XContainer {
    /** Image */
    private String image;

    /** Tree node list */
    private List nodes = new ArrayList();

    /**
     * Method to get the image id
     *
     * @return image id
     */
    public String getImage() {
        return image;
    }

    /**
     * Method to set the image id
     *
     * @param aImage image id
     */
    public void setImage(String aImage) {
        image = aImage;
    }

    /**
     * Method to handle on action
     */
    public void handleOnAction() {
        broadcastElementEvent(XFace.ACTION);
    }

    /**
     * Method to get the nodes list
     *
     * @return list of nodes
     */
    public List getNodes() {
        // The live list, never null, holding only direct XTreeNode children. Changing it changes
        // the node.
        return nodes;
    }

    public void initPeer() {
    }

    public Object getPeer() {
        return null;
    }

    /**
     * method to add an child element to the container
     * If the child element is a XTreeNode it is also added to the node list
     *
     * @param aElement element to be added to the container
     */
    public void addChild(XElement aElement) {
        super.addChild(aElement);

        // Other children are kept by the container but left out of the node list.
        if (aElement instanceof XTreeNode) {
            nodes.add(aElement);
        }
    }
}
