package com.xe.xface.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Each font setting falls back to a class-wide default while it is unset on the instance.
 */
public abstract class XTextInput extends XElement {
    /** editable */
    private boolean editable = true;

    /** font face */
    private String fontFace;

    /** font size */
    private String fontSize;

    /** font style */
    private String fontStyle;
    
    /** Default values only should be initialized one time */
    private static boolean defaultsInitialized = false;

    /** Static font face */
    private static String defaultFontFace;

    /** Static font size */
    private static String defaultFontSize;

    /** Static font style */
    private static String defaultFontStyle;

    public XTextInput() {
        super();

        // Defaults are loaded once per JVM, by the first instance built, through that subclass's
        // initFontDefaults. The call runs inside this base constructor, before the subclass's own
        // field initializers, so it must not rely on the subclass's instance fields.
        if (!defaultsInitialized) {
            initFontDefaults();
            // The flag is set only after the call returns, so if initFontDefaults throws, the next
            // instance tries again.
            defaultsInitialized = true;
        }
    }

    /**
     * Method to check the state of the editable property
     *
     * @return      boolean value
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Method to set the value of the editable property
     *
     * @param       aEditable editable property
     */
    public void setEditable(boolean aEditable) {
        editable = aEditable;
    }

    /**
     * Method to handle event during key down
     */
    public void handleKeyDown() {
        broadcastElementEvent(XFace.KEY_DOWN);
    }

    /**
     * Method to handle event during key up
     */
    public void handleKeyUp() {
        broadcastElementEvent(XFace.KEY_UP);
    }

    /**
     * Method to get the value of an text input
     *
     * @return  String data object
     */
    public abstract String getValue();

    /**
     * Method to set the value of an text input
     *
     * @param aValue         String value to be set
     */
    public abstract void setValue(String aValue);

    /**
     * Method to set the content of a readable object
     *
     * @param aObject       readable object
     */
    public void setData(Object aObject) {
        try {
            // The whole reader is read to its end and set as one value. The reader is not closed
            // here.
            if (aObject instanceof Reader) {
                StringBuffer vBuffer = new StringBuffer();
                Reader vReader = (Reader) aObject;
                // read content from stream
                char[] vCharacters = new char[8192];
                int vCharsRead;
                while ((vCharsRead = vReader.read(vCharacters)) != -1) {
                    // Only vCharsRead characters are appended, because the last chunk is usually
                    // shorter than the buffer: 10000 characters arrive as 8192 then 1808.
                    vBuffer.append(vCharacters, 0, vCharsRead);
                }

                // set content to text input
                setValue(vBuffer.toString());
            } else if (aObject instanceof InputStream) {
                // Bytes are decoded with the platform default charset, then read through the
                // Reader branch.
                InputStreamReader vReader = new InputStreamReader((InputStream) aObject);
                setData(vReader);
            } else if (aObject != null) {
                setValue(aObject.toString());
            }
        } catch (Exception exc) {
            // Read or set failures are printed, not thrown, and the value may be left as it was.
            System.err.println("Error setting data");
            exc.printStackTrace();
        }
    }


    /**
     * Method to get the font face
     *
     * @return  font face
     */
    public String getFontFace() {
        // An unset face falls back to the shared default, which is itself null until set.
        return fontFace == null ? defaultFontFace : fontFace;
    }

    /**
     * Method to set the font face
     *
     * @param aFontFace     font face
     */
    public void setFontFace(String aFontFace) {
        fontFace = aFontFace;
    }

    /**
     * Method to get the font size
     *
     * @return  font size
     */
    public String getFontSize() {
        return fontSize == null ? defaultFontSize : fontSize;
    }

    /**
     * Method to set the font size
     *
     * @param aFontSize     font size
     */
    public void setFontSize(String aFontSize) {
        fontSize = aFontSize;
    }

    /**
     * Method to get the font style
     *
     * @return  font style
     */
    public String getFontStyle() {
        return fontStyle == null ? defaultFontStyle : fontStyle;
    }

    /**
     * Method to set the font style
     *
     * @param aFontStyle     font style
     */
    public void setFontStyle(String aFontStyle) {
        fontStyle = aFontStyle;
    }

    /**
     * Method to get the default font face
     *
     * @return  font face
     */
    public String getDefaultFontFace() {
        return defaultFontFace;
    }

    /**
     * Method to set the default font face
     *
     * @param aDefaultFontFace      default font face
     */
    public void setDefaultFontFace(String aDefaultFontFace) {
        // This is static, so it changes the face of every text input, existing ones included,
        // whose own face is unset.
        defaultFontFace = aDefaultFontFace;
    }

    /**
     * Method to get the default font size
     *
     * @return  font size
     */
    public String getDefaultFontSize() {
        return defaultFontSize;
    }

    /**
     * Method to set the default font size
     *
     * @param aDefaultFontSize      default font size
     */
    public void setDefaultFontSize(String aDefaultFontSize) {
        defaultFontSize = aDefaultFontSize;
    }

    /**
     * Method to get the default font style
     *
     * @return  font style
     */
    public String getDefaultFontStyle() {
        return defaultFontStyle;
    }

    /**
     * Method to set the default font style
     *
     * @param aDefaultFontStyle     default font style
     */
    public void setDefaultFontStyle(String aDefaultFontStyle) {
        defaultFontStyle = aDefaultFontStyle;
    }

    /**
     * Method to initialize the font defaults
     */
    public abstract void initFontDefaults();
}
