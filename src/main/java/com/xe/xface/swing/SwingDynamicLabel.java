package com.xe.xface.swing;

import com.xe.xface.core.XDynamicLabel;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Swing dynamic label: a JLabel that shows the raw value of the element,
 * in the font given by the font attributes.
 */
public class SwingDynamicLabel extends XDynamicLabel
{

  // The Swing component of this label.
  private JLabel label = new JLabel();



  /**
   * Applies the font and the enabled state.
   */
  public void initPeer()
  {
    label.setFont(SwingTextInput.createFont(getFontFace(), getFontSize(),
      getFontStyle()));
    label.setEnabled(isEnabled());
  }



  /**
   * Retrieves the JLabel of this label.
   *
   * @return the JLabel of this label.
   */
  public Object getPeer()
  {
    return label;
  }



  /**
   * Sets the raw value of this label and shows it.
   *
   * @param aValue the new value of this label.
   */
  public void setValue(String aValue)
  {
    super.setValue(aValue);
    // The value is shown as given, without translation, after super has stored it.
    label.setText(aValue);
  }



  /**
   * Takes the default font from the look and feel's label font.  Called by
   * the core constructor, before the fields of this class exist.
   */
  public void initFontDefaults()
  {
    // Runs from the core constructor before label exists, so it reads the look and feel and not
    // the component.
    Font vFont = UIManager.getFont("Label.font");
    setDefaultFontFace(vFont.getName());
    // The size is passed as text like the other font attributes; for example, 12 becomes "12".
    setDefaultFontSize(String.valueOf(vFont.getSize()));
    setDefaultFontStyle(SwingTextInput.getStyleName(vFont));
  }
}
