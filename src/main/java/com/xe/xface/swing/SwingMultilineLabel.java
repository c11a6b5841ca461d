package com.xe.xface.swing;

import com.xe.xface.core.XMultilineLabel;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Swing multi-line label: a JLabel that shows the value of the element as
 * HTML, one line for each line of the value, in the font given by the font
 * attributes.
 */
public class SwingMultilineLabel extends XMultilineLabel
{

  // The Swing component of this label.
  private JLabel label = new JLabel();



  /**
   * Shows the value (or the translated text) and applies the font and the
   * enabled state.
   */
  public void initPeer()
  {
    // The value must not be null, since toHtml calls replaceAll on it.
    label.setText(toHtml(getValue()));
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
    label.setText(toHtml(getValue()));
  }



  /**
   * Takes the default font from the look and feel's label font.  Called by
   * the core constructor, before the fields of this class exist.
   */
  public void initFontDefaults()
  {
    // The look and feel must define Label.font. This method touches no field of this class,
    // because it runs before the fields are initialized.
    Font vFont = UIManager.getFont("Label.font");
    setDefaultFontFace(vFont.getName());
    setDefaultFontSize(String.valueOf(vFont.getSize()));
    setDefaultFontStyle(SwingTextInput.getStyleName(vFont));
  }



  /**
   * Escapes a text for HTML and breaks it at its line ends.
   *
   * @param aText the text.
   * @return the HTML shown by the label.
   */
  private static String toHtml(String aText)
  {
    // The & is escaped first, or the &amp; in &lt; would be escaped again. Example: "a<b\r\nc"
    // gives "<html>a&lt;b<br>c</html>"; a lone \r is no line break.
    String vText = aText.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
      .replaceAll(">", "&gt;").replaceAll("\r?\n", "<br>");
    return "<html>" + vText + "</html>";
  }
}
