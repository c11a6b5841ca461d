package com.xe.xface.core;

public abstract class XTabPanel extends XContainer {
    /** Orientation */
    private String orientation;
    
    public XTabPanel() {
        super();
    }

    /**
     * Method to get the orientation
     *
     * @return      orientation
     */
    public String getOrientation() {
        return orientation;
    }

    /**
     * Method to set the orientation
     *
     * @param aOrientation      Orientation
     */
    public void setOrientation(String aOrientation) {
        orientation = aOrientation;
    }

    /** 
     * Method to select a panel in the tab panel
     *
     * @param aPanel        panel to be selected
     */
    public abstract void select(String aPanel);

    public void addChild(XElement aElement) {
        // Only XTab children are accepted. Any other element is reported on stderr and not added.
        if (aElement instanceof XTab) {
            super.addChild(aElement);
        } else {
            System.err.println("XTabPanel can only contain XTab objects");
        }
    }
}
