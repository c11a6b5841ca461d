package com.xe.xface.swing;

import com.xe.xface.core.XButton;
import com.xe.xface.core.XButtonGroup;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Swing button group: a ButtonGroup that keeps one of its radio or toolbar
 * buttons selected.
 */
public class SwingButtonGroup extends XButtonGroup {

  private ButtonGroup buttonGroup = new ButtonGroup();

  /**
   * Nothing to initialize.
   */
  public void initPeer() {
  }

  /**
   * @return the ButtonGroup of this element.
   */
  public Object getPeer() {
    return buttonGroup;
  }

  /**
   * Adds the Swing button of a radio or toolbar button to the group.
   *
   * @param aButton the button to add.
   */
  public void addButton(XButton aButton) {
    // The peer must be an AbstractButton or the cast throws ClassCastException. ButtonGroup then
    // lets at most one of its buttons be selected.
    buttonGroup.add((AbstractButton) aButton.getPeer());
  }
}
