package com.xe.xface.core;

/**
 * A dynamic label is a label whose value and font can be set.
 */
public abstract class XDynamicLabel extends XElement
{
  
  // The raw value of the label.
  private String value;

  // The font used for the text within this label.
  private String fontFace;

  // The size of the font used for the text within this label.
  private String fontSize;

  // The style of the font used for the text within this label.
  private String fontStyle;

  // The default font used for the text within this label.
  private static String defaultFontFace;

  // The default size of the font used for the text within this label.
  private static String defaultFontSize;

  // The default style of the font used for the text within this label.
  private static String defaultFontStyle;
  
  //  Variable used to determine if the default fonts have been initialized.
  private static boolean defaultsInitialized = false;
  
  
  
  /**
   * Constructs a new dynamic label.
   */
  public XDynamicLabel()
  {
    // The flag is static, so initFontDefaults runs only for the first label constructed across all
    // subclasses. Later labels share the defaults it set.
    if (!defaultsInitialized) {
      // This runs before the subclass constructor body, so it must not rely on subclass instance
      // fields.
      initFontDefaults();
      defaultsInitialized = true;
    }
  }
  
  

  /**
   * Retrieves the current value of this label.  Depending on the specific
   * implementation of the concrete subclass, this value may be translated.
   * 
   * @return the current value of this label.
   */
  public String getValue()
  {
    // The value is returned raw; no translation happens here.
    return value;
  }
  
  
  
  /**
   * Sets the current raw value of this label.
   * 
   * @param aValue the new value of this label.
   */
  public void setValue(String aValue)
  {
    value = aValue;
  }
  
  

  /**
   * Retrieves the current font face of the text in this label.
   * 
   * @return the current font face of the text.
   */
  public String getFontFace()
  {
    // A null per-label face falls back to the shared default, which may itself be null. Size and
    // style follow the same rule.
    return (fontFace == null) ? defaultFontFace : fontFace;
  }
  
  
  
  /**
   * Sets the current font face of the text in this label.
   * 
   * @param aFontFace the new font face of the text.
   */
  public void setFontFace(String aFontFace)
  {
    fontFace = aFontFace;
  }
  
  

  /**
   * Retrieves the current font size of the text in this label.
   * 
   * @return the current font size of the text.
   */
  public String getFontSize()
  {
    return (fontSize == null) ? defaultFontSize : fontSize;
  }
  
  
  
  /**
   * Sets the current font size of the text in this label.
   * 
   * @param aFontSize the new font size of the text.
   */
  public void setFontSize(String aFontSize)
  {
    fontSize = aFontSize;
  }
  
  

  /**
   * Retrieves the current font style of the text in this label.
   * 
   * @return the current font style of the text.
   */
  public String getFontStyle()
  {
    return (fontStyle == null) ? defaultFontStyle : fontStyle;
  }
  
  
  
  /**
   * Sets the current font style of the text in this label.
   * 
   * @param aFontStyle the new font style of the text.
   */
  public void setFontStyle(String aFontStyle)
  {
    fontStyle = aFontStyle;
  }
  
  

  /**
   * Retrieves the default font face of the text in this label.
   * 
   * @return the default font face of the text.
   */
  public String getDefaultFontFace()
  {
    return defaultFontFace;
  }
  
  
  
  /**
   * Sets the default font face of the text in this label.
   * 
   * @param aDefaultFontFace the new default font face of the text.
   */
  public void setDefaultFontFace(String aDefaultFontFace)
  {
    // The default is static, so this changes it for every XDynamicLabel, including existing labels
    // that have no face of their own.
    defaultFontFace = aDefaultFontFace;
  }
  
  

  /**
   * Retrieves the default font size of the text in this label.
   * 
   * @return the default font size of the text.
   */
  public String getDefaultFontSize()
  {
    return defaultFontSize;
  }
  
  
  
  /**
   * Sets the default font size of the text in this label.
   * 
   * @param aDefaultFontSize the new default font size of the text.
   */
  public void setDefaultFontSize(String aDefaultFontSize)
  {
    defaultFontSize = aDefaultFontSize;
  }
  
  

  /**
   * Retrieves the default font style of the text in this label.
   * 
   * @return the default font style of the text.
   */
  public String getDefaultFontStyle()
  {
    return defaultFontStyle;
  }
  
  
  
  /**
   * Sets the default font style of the text in this label.
   * 
   * @param aDefaultFontStyle the new default font style of the text.
   */
  public void setDefaultFontStyle(String aDefaultFontStyle)
  {
    defaultFontStyle = aDefaultFontStyle;
  }
  
  

  /**
   * Initializes the default fonts for the label.
   */
  public abstract void initFontDefaults();
}
