package com.xe.xface.core;

/**
 * Class representing a toggle menu item
 */
public abstract class XToggleMenuItem extends XElement {
    /** selected state */
    private boolean selected;

    /**
     * Constructor for a XToggleMenuItem
     */
    public XToggleMenuItem() {
        super();
    }

    /**
     * Method to check the state
     *
     * @return boolean value of the selection
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Method to set the selection state
     *
     * @param aSelected     boolean value of the selection
     */
    public void setSelected(boolean aSelected) {
        // Only stores the state. SELECT and DESELECT are broadcast by handleOnSelect and
        // handleOnDeselect, not here.
        selected = aSelected;
    }

    /**
     * Method to handle on select
     */
    public void handleOnSelect() {
        broadcastElementEvent(XFace.SELECT);
    }

    /**
     * Method to handle on deselect
     */
    public void handleOnDeselect() {
        broadcastElementEvent(XFace.DESELECT);
    }

    /**
     * Method to handle on action
     */
    public void handleOnAction() {
        broadcastElementEvent(XFace.ACTION);
    }
}
