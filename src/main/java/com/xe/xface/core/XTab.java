package com.xe.xface.core;

/**
 * Tab class
 */
public abstract class XTab extends  XPanel implements Showable {
    /** 
     * method to show that component
     */
    public void show() {
        // The parent must be an XTabPanel, or this cast throws ClassCastException.
        XTabPanel vParent = (XTabPanel)getParent();
        
        // The tab is selected before SHOW is broadcast.
        vParent.select(this.getId());
        
        handleShow();
    }

    public void handleShow() {
        // show event
        broadcastElementEvent(XFace.SHOW);
    }
}
