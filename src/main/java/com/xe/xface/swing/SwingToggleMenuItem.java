package com.xe.xface.swing;

import com.xe.xface.core.XToggleMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Swing toggle menu item: a JCheckBoxMenuItem that fires SELECT or
 * DESELECT when its state changes and ACTION when it is chosen.
 */
public class SwingToggleMenuItem extends XToggleMenuItem {

  private JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem();

  /**
   * Applies the name, the selected and the enabled state, and fires the
   * events of the item.
   */
  public void initPeer() {
    // Nothing here fires an event: the listeners are added after the initial state is set.
    menuItem.setText(getName());
    menuItem.setSelected(isSelected());
    menuItem.setEnabled(isEnabled());
    menuItem.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent aEvent) {
        boolean vSelected = aEvent.getStateChange() == ItemEvent.SELECTED;
        // Only the core state is updated. This class's own setSelected would set the menu item
        // again from inside its item event.
        SwingToggleMenuItem.super.setSelected(vSelected);
        if (vSelected) {
          handleOnSelect();
        } else {
          handleOnDeselect();
        }
      }
    });
    // Fires only when the item is chosen or clicked, never on setSelected. A state change alone
    // gives SELECT or DESELECT but no ACTION.
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        handleOnAction();
      }
    });
  }

  /**
   * @return the JCheckBoxMenuItem of this element.
   */
  public Object getPeer() {
    return menuItem;
  }

  /**
   * Sets the selected state of the element and of its menu item.
   *
   * @param aSelected the new selected state.
   */
  public void setSelected(boolean aSelected) {
    super.setSelected(aSelected);
    // A change of state fires the item listener above, so a call from code also fires SELECT or
    // DESELECT. Setting the current state again fires nothing.
    menuItem.setSelected(aSelected);
  }
}
