package com.xe.xface.core;

import com.xe.xface.util.TranslationUtil;

/**
 * Class representing a window
 */
public abstract class XWindow extends XContainer implements Showable, Hideable {
    /** resizable */
    private boolean resizable = true;

    /** titlebar true/false */
    private boolean titlebar = true;

    /** width */
    private int width = 500;

    /** height */
    private int height = 500;

    /** location */
    private String location;

    /** modal */
    private String modal;

    /** image id */
    private String image;

    public XWindow() {
        super();
    }

    /**
     * Method to check if the window is resizable or not
     *
     * @return      boolean whether the window is resizable
     */
    public boolean isResizable() {
        return resizable;
    }

    /**
     * Method to set the value of resizable
     *
     * @param aResizable        resizable
     */
    public void setResizable(boolean aResizable) {
        resizable = aResizable;
    }

    /**
     * Method to check if the window has a titlebar
     *
     * @return      boolean value if the window has a titlebar
     */
    public boolean isTitlebar() {
        return titlebar;
    }

    /**
     * Method to check if the window has a titlebar
     *
     * @return      boolean value if the window has a titlebar
     */
    public boolean hasTitlebar() {
        // Reads the same field as isTitlebar.
        return titlebar;
    }

    /**
     * Method to set the value of titlebar
     *
     * @param aTitlebar     titlebar
     */
    public void setTitlebar(boolean aTitlebar) {
        titlebar = aTitlebar;
    }

    /**
     * Method to get the width
     *
     * @return      width
     */
    public int getWidth() {
        // Only a resizable window takes its width from the stored preference. A fixed window keeps
        // the set value, which is 500 by default.
        if (resizable) {
            // The result is written back, so a value from setWidth can be replaced on the next
            // read.
            width = getPreferentialValue("width", width);
        }

        return width;
    }

    /**
     * Method to set the width
     *
     * @param aWidth        width
     */
    public void setWidth(int aWidth) {
        width = aWidth;
    }

    /**
     * Method to get the height
     *
     * @return      height
     */
    public int getHeight() {
        // Same rule as the width: the preference applies only while the window is resizable.
        if (resizable) {
            height = getPreferentialValue("height", height);
        }

        return height;
    }

    /**
     * Method to set the height
     *
     * @param aHeight       height
     */
    public void setHeight(int aHeight) {
        height = aHeight;
    }

    /**
     * Method to get the location
     *
     * @return      location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Method to set the location
     *
     * @param aLocation     location
     */
    public void setLocation(String aLocation) {
        location = aLocation;
    }

    /**
     * Method to get modal
     *
     * @return      modal
     */
    public String getModal() {
        return modal;
    }

    /**
     * Method to set modal
     *
     * @param aModal        modal
     */
    public void setModal(String aModal) {
        modal = aModal;
    }

    /**
     * Method to get the image id
     *
     * @return      image id
     */
    public String getImage() {
        return image;
    }

    /**
     * Method to set the image id
     *
     * @param aImage        image id
     */
    public void setImage(String aImage) {
        image = aImage;
    }

    /**
     * Method to minimize the window
     */
    public abstract void minimize();

    /**
     * Method to maximize the window
     */
    public abstract void maximize();

    /**
     * Method to handle if the window has to be closed
     */
    protected void handleOnClose() {
        // The peer size is saved before CLOSE is broadcast, whether or not the window is
        // resizable. getWidth and getHeight read it back only while resizable.
        setPreferentialValue("width", getPeerWidth());
        setPreferentialValue("height", getPeerHeight());

        // close event
        broadcastElementEvent(XFace.CLOSE);
    }

    /**
     * Method to handle on show
     */
    protected void handleOnShow() {
        // show event
        broadcastElementEvent(XFace.SHOW);
    }

    /**
     * Method to get the title of the window
     *
     * @return  title
     */
    public String getTitle() {
        // The title is looked up by translation for this element each time; no title is stored.
        return TranslationUtil.getTranslation(this);
    }

    /**
     * Method to get the window width of the peer element
     *
     * @return      peer window width
     */
    public abstract int getPeerWidth();

    /**
     * Method to get the window height of the peer element
     *
     * @return      peer window height
     */
    public abstract int getPeerHeight();

}
