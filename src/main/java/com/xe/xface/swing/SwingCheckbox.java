package com.xe.xface.swing;

import com.xe.xface.core.XCheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * Swing checkbox: a JCheckBox that fires ACTION with the modifiers held
 * down when it is clicked.
 */
public class SwingCheckbox extends XCheckbox {

  private JCheckBox checkbox = new JCheckBox();

  /**
   * Applies the name, the image and the enabled state, and fires ACTION
   * when the checkbox is clicked.
   */
  public void initPeer() {
    // getName becomes the text. An icon, if given, replaces the default check mark.
    checkbox.setText(getName());
    if (getImage() != null) {
      checkbox.setIcon(new ImageIcon(getResource(getImage())));
    }
    checkbox.setEnabled(isEnabled());
    // Fires on user clicks and on doClick, but not on setSelected.
    checkbox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        handleOnAction(aEvent.getModifiers());
      }
    });
  }

  /**
   * @return the JCheckBox of this element.
   */
  public Object getPeer() {
    return checkbox;
  }

  /**
   * @return whether the checkbox is checked.
   */
  public boolean isSelected() {
    return checkbox.isSelected();
  }

  /**
   * Checks or unchecks the checkbox (the <code>selected</code> attribute).
   *
   * @param aSelected whether the checkbox is checked.
   */
  public void setSelected(boolean aSelected) {
    // Changes the state without firing ACTION. Use doClick when the action should follow.
    checkbox.setSelected(aSelected);
  }

  /**
   * Clicks the checkbox.
   */
  public void doClick() {
    // Fires ACTION just as a mouse click does.
    checkbox.doClick();
  }
}
