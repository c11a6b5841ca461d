package com.xe.xface.swing;

import com.xe.xface.core.XToolBarButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Swing toolbar button: a JButton, or a JToggleButton registered with its
 * button group when it has a <code>group</code>, that fires ACTION with the
 * modifiers held down when it is pressed. With an image it shows the image
 * and gives its name as tool tip.
 */
public class SwingToolBarButton extends XToolBarButton {

  private AbstractButton button = new JButton();

  /**
   * Applies the name, the image and the enabled state, fires ACTION when
   * the button is pressed and registers the button with its group (which
   * must precede it in the definition).
   */
  public void initPeer() {
    // The peer is replaced before anything is set on it, so the first JButton is kept only when
    // there is no group.
    if (getGroup() != null) {
      button = new JToggleButton();
    }
    if (getImage() != null) {
      button.setIcon(new ImageIcon(getResource(getImage())));
      button.setToolTipText(getName());
    } else {
      button.setText(getName());
    }
    button.setEnabled(isEnabled());
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        // Passes the modifier mask of the event, so an action can tell a plain press from one with
        // Shift or Ctrl held.
        handleOnAction(aEvent.getModifiers());
      }
    });
    // Runs last, once the button field holds its final button.
    registerGroup();
  }

  /**
   * @return the button of this element.
   */
  public Object getPeer() {
    return button;
  }

  /**
   * Clicks the button.
   */
  public void doClick() {
    button.doClick();
  }
}
