package com.xe.xface.swing;

import com.xe.xface.core.XTextInput;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Swing text input: a JTextField.  Edits broadcast DATA_UPDATED, keys
 * KEY_DOWN and KEY_UP.  Also holds the helpers shared by the Swing text
 * inputs and labels.
 */
public class SwingTextInput extends XTextInput
{

  // The Swing component of this text input.
  private JTextField textField = new JTextField();



  /**
   * Applies editable, font and enabled state, and listens for edits and keys.
   */
  public void initPeer()
  {
    initText(this, textField);
  }



  /**
   * Retrieves the JTextField of this text input.
   *
   * @return the JTextField of this text input.
   */
  public Object getPeer()
  {
    return textField;
  }



  /**
   * Retrieves the text of this text input.
   *
   * @return the text of this text input.
   */
  public String getValue()
  {
    return textField.getText();
  }



  /**
   * Sets the text of this text input.
   *
   * @param aValue the new text.
   */
  public void setValue(String aValue)
  {
    textField.setText(aValue);
  }



  /**
   * Takes the default font from the look and feel's text field font.  Called
   * by the core constructor, before the fields of this class exist.
   */
  public void initFontDefaults()
  {
    initFontDefaults(this, "TextField.font");
  }



  /**
   * Sets the default font of a text input from a look and feel font.
   *
   * @param aInput the text input.
   * @param aFontKey the look and feel key of the font.
   */
  static void initFontDefaults(XTextInput aInput, String aFontKey)
  {
    // The look and feel must define the key, or vFont is null.
    Font vFont = UIManager.getFont(aFontKey);
    aInput.setDefaultFontFace(vFont.getName());
    // The size is stored as text, as font attributes are, and createFont parses it back.
    aInput.setDefaultFontSize(String.valueOf(vFont.getSize()));
    aInput.setDefaultFontStyle(getStyleName(vFont));
  }



  /**
   * Applies the editable, font and enabled state of a text input to its text
   * component, and lets edits broadcast DATA_UPDATED and keys KEY_DOWN and
   * KEY_UP.
   *
   * @param aInput the text input.
   * @param aText the text component of the input.
   */
  static void initText(final XTextInput aInput, JTextComponent aText)
  {
    aText.setEditable(aInput.isEditable());
    aText.setFont(createFont(aInput.getFontFace(), aInput.getFontSize(),
      aInput.getFontStyle()));
    aText.setEnabled(aInput.isEnabled());
    // The listener is on the current document only; replacing the document drops it. setText on
    // text that is not empty fires a remove and an insert, so DATA_UPDATED is broadcast twice.
    aText.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent aEvent) {
        aInput.broadcastElementEvent(aInput.dataUpdatedEvent);
      }
      public void removeUpdate(DocumentEvent aEvent) {
        aInput.broadcastElementEvent(aInput.dataUpdatedEvent);
      }
      public void changedUpdate(DocumentEvent aEvent) {
        aInput.broadcastElementEvent(aInput.dataUpdatedEvent);
      }
    });
    aText.addKeyListener(new KeyAdapter() {
      // A key held down repeats KEY_DOWN for each auto-repeat.
      public void keyPressed(KeyEvent aEvent) {
        aInput.handleKeyDown();
      }
      public void keyReleased(KeyEvent aEvent) {
        aInput.handleKeyUp();
      }
    });
  }



  /**
   * Creates the font given by font attributes.
   *
   * @param aFace the font face.
   * @param aSize the font size in points.
   * @param aStyle the font style: "plain", "bold", "italic" or
   * "bold italic".
   * @return the font.
   */
  static Font createFont(String aFace, String aSize, String aStyle)
  {
    int vStyle = Font.PLAIN;
    // The style must not be null. It matches by substring, so "Italic Bold" works as well.
    String vName = aStyle.toLowerCase();
    if (vName.indexOf("bold") >= 0) {
      vStyle |= Font.BOLD;
    }
    if (vName.indexOf("italic") >= 0) {
      vStyle |= Font.ITALIC;
    }
    // The size must be whole-number text; "12.5" throws NumberFormatException. Example: ("Dialog",
    // "12", "bold italic") gives Dialog, BOLD|ITALIC, 12 points.
    return new Font(aFace, vStyle, Integer.parseInt(aSize));
  }



  /**
   * Names the style of a font as a font style attribute does.
   *
   * @param aFont the font.
   * @return "plain", "bold", "italic" or "bold italic".
   */
  static String getStyleName(Font aFont)
  {
    // Both styles are checked first, so a bold italic font is not named just "bold".
    if (aFont.isBold() && aFont.isItalic()) {
      return "bold italic";
    }
    return aFont.isBold() ? "bold" : (aFont.isItalic() ? "italic" : "plain");
  }
}
