package com.xe.xface.core;

import com.xe.xface.util.TranslationUtil;

/**
 * A header panel represents a panel containing a header message with
 * (an optional) header image.
 */
public abstract class XHeaderPanel extends XElement
{

  // The path of the image to display in the header.
  private String image;
  
  // The raw header message used for the header panel.
  private String message;



  /**
   * Retrieves the path of the image to display in the header.
   * 
   * @return path of the image to display in the header.
   */
  public String getImage()
  {
	// The path is returned raw; nothing resolves it here.
	return image;
  }
  
  
  
  /**
   * Sets the path of the image to display in the header.
   * 
   * @param aImage the new path of the image to display in the header.
   */
  public void setImage(String aImage)
  {
	image = aImage;
  }

  
  
  /**
   * Retrieves the raw header message used for the header panel.
   * 
   * @return the raw header message used for the header panel.
   */
  public String getMessage()
  {
    return message;
  }
  
  
  
  /**
   * Sets the raw header message used for the header panel.
   * 
   * @param aMessage the new raw header message used for the header panel.
   */
  public void setMessage(String aMessage)
  {
    message = aMessage;
  }



  /**
   * Retrieves the translated title for this panel.
   * 
   * @return the translated name of this element
   * @see TranslationUtil#getTranslation(XElement)
   */
  public String getTitle()
  {
    // The title comes from this element's translation, never from message.
    return TranslationUtil.getTranslation(this);
  }
  
  
  
  /**
   * Retrieves the translated message that is used for the header panel.
   * 
   * @return the translated message that is used for the header panel.
   */
  public String getTranslatedMessage()
  {
    if (message == null) {
      // Without a raw message the key is derived from the ID: ID "header" looks up
      // "header.message".
      return TranslationUtil.getMessage(this, getId() + ".message");
    }
    else {
      // The raw message is passed to the translation lookup rather than returned as it is.
      return TranslationUtil.getMessage(this, message);
    }
  }
}
