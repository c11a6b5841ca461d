package com.xe.xface.swing;

import com.xe.xface.core.XLabel;

import javax.swing.JLabel;

/**
 * Swing label: a JLabel that shows the translated text of the element.
 */
public class SwingLabel extends XLabel
{

  // The Swing component of this label.
  private JLabel label = new JLabel();



  /**
   * Shows the translated text and applies the enabled state.
   */
  public void initPeer()
  {
    // The translated text is read once here, so a later change to it needs initPeer again.
    label.setText(getText());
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
}
