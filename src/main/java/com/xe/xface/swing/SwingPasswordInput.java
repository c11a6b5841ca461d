package com.xe.xface.swing;

import com.xe.xface.core.XPasswordInput;

import javax.swing.JPasswordField;

/**
 * Swing password input: a JPasswordField.  Edits broadcast DATA_UPDATED,
 * keys KEY_DOWN and KEY_UP.
 */
public class SwingPasswordInput extends XPasswordInput
{

  // The Swing component of this password input.
  private JPasswordField passwordField = new JPasswordField();



  /**
   * Applies editable, font and enabled state, and listens for edits and keys.
   */
  public void initPeer()
  {
    SwingTextInput.initText(this, passwordField);
  }



  /**
   * Retrieves the JPasswordField of this password input.
   *
   * @return the JPasswordField of this password input.
   */
  public Object getPeer()
  {
    return passwordField;
  }



  /**
   * Retrieves the password typed in this input.
   *
   * @return the password typed in this input.
   */
  public String getValue()
  {
    // getPassword returns a char array, so each call builds a new String.
    return new String(passwordField.getPassword());
  }



  /**
   * Sets the password of this input.
   *
   * @param aValue the new password.
   */
  public void setValue(String aValue)
  {
    // super.setValue is not called, so the field is the only store of the password.
    passwordField.setText(aValue);
  }



  /**
   * Takes the default font from the look and feel's password field font.
   * Called by the core constructor, before the fields of this class exist.
   */
  public void initFontDefaults()
  {
    // The look and feel must define PasswordField.font; no field of this class exists yet.
    SwingTextInput.initFontDefaults(this, "PasswordField.font");
  }
}
