package com.xe.xface.swing;

import com.xe.xface.core.XMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Swing menu item: a JMenuItem that fires ACTION when chosen.
 */
public class SwingMenuItem extends XMenuItem {

  private JMenuItem menuItem = new JMenuItem();

  /**
   * Applies the name, the image and the enabled state, and fires ACTION
   * when the item is chosen.
   */
  public void initPeer() {
    menuItem.setText(getName());
    // Without an image the item shows its text only; the image is loaded as a resource of the
    // element.
    if (getImage() != null) {
      menuItem.setIcon(new ImageIcon(getResource(getImage())));
    }
    menuItem.setEnabled(isEnabled());
    // A listener is added on each call, so running initPeer twice fires ACTION twice per choice.
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        handleOnAction();
      }
    });
  }

  /**
   * @return the JMenuItem of this element.
   */
  public Object getPeer() {
    return menuItem;
  }
}
