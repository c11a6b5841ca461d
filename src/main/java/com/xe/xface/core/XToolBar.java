package com.xe.xface.core;

/**
 * Class representing a toolbar
 */
public abstract class XToolBar extends XContainer {

    /** orientation */
    private String orientation;

    public XToolBar() {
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
     * @param aOrientation      orientation
     */
    public void setOrientation(String aOrientation) {
        // Stored as given and never checked; it is null until set.
        orientation = aOrientation;
    }
}
