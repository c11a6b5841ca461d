package com.xe.xface.swing;

import com.xe.xface.core.XRadioButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * Swing radio button: a JRadioButton registered with its button group that
 * fires ACTION with the modifiers held down when it is clicked.
 */
public class SwingRadioButton extends XRadioButton {

  private JRadioButton radioButton = new JRadioButton();

  /**
   * Applies the name, the image and the enabled state, fires ACTION when
   * the button is clicked and registers the button with its group (which
   * must precede it in the definition).
   */
  public void initPeer() {
    radioButton.setText(getName());
    if (getImage() != null) {
      radioButton.setIcon(new ImageIcon(getResource(getImage())));
    }
    radioButton.setEnabled(isEnabled());
    radioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        // The modifiers are the AWT mask of Shift, Ctrl, Alt and Meta held during the click.
        handleOnAction(aEvent.getModifiers());
      }
    });
    // Registration comes last, after the listener; the group element must already be defined.
    registerGroup();
  }

  /**
   * @return the JRadioButton of this element.
   */
  public Object getPeer() {
    return radioButton;
  }

  /**
   * @return whether the radio button is selected.
   */
  public boolean isSelected() {
    return radioButton.isSelected();
  }

  /**
   * Selects or deselects the radio button.
   *
   * @param aSelected the new selected state.
   */
  public void setSelected(boolean aSelected) {
    radioButton.setSelected(aSelected);
  }

  /**
   * Clicks the radio button.
   */
  public void doClick() {
    // doClick runs the action listeners as a real click would, so it also fires ACTION.
    radioButton.doClick();
  }
}
