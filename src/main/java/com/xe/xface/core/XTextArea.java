package com.xe.xface.core;

/**
 * TextArea class
 */
public abstract class XTextArea extends XTextInput {
    /** Content type of the content (e.g text/html) */
    private String contentType;
    
    public XTextArea() {
        super();
    }

    /**
     * Method to get the content type
     *
     * @return      content type
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Method to set the content type
     *
     * @param aContentType      content type
     */
    public void setContentType(String aContentType) {
        // Stored as given; null means no content type was set.
        contentType = aContentType;
    }
    
}
