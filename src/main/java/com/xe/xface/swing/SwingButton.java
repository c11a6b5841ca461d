package com.xe.xface.swing;

import com.xe.xface.core.XButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * Swing button: a JButton that fires ACTION with the modifiers held down
 * when it is pressed; a <code>default</code> button becomes the default
 * button of its window.
 */
public class SwingButton extends XButton {

  private JButton button = new JButton() {
    // The root pane exists only once the button is in a displayable hierarchy, so the default
    // button is set here and not in initPeer.
    public void addNotify() {
      super.addNotify();
      JRootPane vRootPane = getRootPane();
      // isDefault is read each time the button is added, not when the button is built.
      if (SwingButton.this.isDefault() && vRootPane != null) {
        vRootPane.setDefaultButton(this);
      }
    }
  };

  /**
   * Applies the name, the image and the enabled state, and fires ACTION
   * when the button is pressed.
   */
  public void initPeer() {
    button.setText(getName());
    if (getImage() != null) {
      button.setIcon(new ImageIcon(getResource(getImage())));
    }
    button.setEnabled(isEnabled());
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        // Passes the AWT modifier mask of the press on to the ACTION event.
        handleOnAction(aEvent.getModifiers());
      }
    });
  }

  /**
   * @return the JButton of this element.
   */
  public Object getPeer() {
    return button;
  }
}
