package com.xe.xface.swing;

import com.xe.xface.core.XTextArea;

import javax.swing.JEditorPane;

/**
 * Swing text area: a JEditorPane that edits its value as the content type
 * (text/plain unless given, e.g. text/html).  Edits broadcast DATA_UPDATED,
 * keys KEY_DOWN and KEY_UP.
 */
public class SwingTextArea extends XTextArea
{

  // The Swing component of this text area.
  private JEditorPane editorPane = new JEditorPane();



  /**
   * Applies the content type, keeping a value set before it, then editable,
   * font (for HTML too) and enabled state, and listens for edits and keys.
   */
  public void initPeer()
  {
    // setContentType replaces the document, which would drop a value set earlier, so the text is
    // saved and set again.
    if (getContentType() != null) {
      String vValue = editorPane.getText();
      editorPane.setContentType(getContentType());
      editorPane.setText(vValue);
    }
    // Set before initText applies the font, so HTML content also uses the component's font.
    editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,
      Boolean.TRUE);
    // This must follow setContentType: the edit listener goes on the current document, and a later
    // document would not have it.
    SwingTextInput.initText(this, editorPane);
  }



  /**
   * Retrieves the JEditorPane of this text area.
   *
   * @return the JEditorPane of this text area.
   */
  public Object getPeer()
  {
    return editorPane;
  }



  /**
   * Retrieves the text of this text area, in its content type.
   *
   * @return the text of this text area.
   */
  public String getValue()
  {
    return editorPane.getText();
  }



  /**
   * Sets the text of this text area, in its content type.
   *
   * @param aValue the new text.
   */
  public void setValue(String aValue)
  {
    editorPane.setText(aValue);
  }



  /**
   * Takes the default font from the look and feel's text area font.  Called
   * by the core constructor, before the fields of this class exist.
   */
  public void initFontDefaults()
  {
    SwingTextInput.initFontDefaults(this, "TextArea.font");
  }
}
