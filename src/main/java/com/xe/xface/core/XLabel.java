package com.xe.xface.core;

import com.xe.xface.util.TranslationUtil;

/**
 * A label is a non-interactive display of text, images, or both.  A basic 
 * label does not react to input events.
 */
public abstract class XLabel extends XElement
{

  /**
   * Retrieves the translation text for this label.
   * 
   * @return the translation text for this label.
   */
  public String getText()
  {
    // There is no raw text field, so the text always comes from this element's translation.
    return TranslationUtil.getTranslation(this);
  }
}
