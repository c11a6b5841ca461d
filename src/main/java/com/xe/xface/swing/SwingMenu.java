package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XMenu;

import javax.swing.JMenu;

/**
 * Swing menu: a JMenu holding the menu items, sub menus and seperators of
 * its children.
 */
public class SwingMenu extends XMenu {

  /**
   * The JMenu exists from construction, so getPeer returns the same menu before and after
   * initPeer.
   */
  private JMenu menu = new JMenu();

  /**
   * Applies the name and the enabled state to the menu.
   */
  public void initPeer() {
    menu.setText(getName());
    menu.setEnabled(isEnabled());
  }

  /**
   * @return the JMenu of this element.
   */
  public Object getPeer() {
    return menu;
  }

  /**
   * Adds a child and attaches its item (or a separator) to the menu.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    // The core records the child first, then its item or separator is attached to the JMenu.
    super.addChild(aElement);
    SwingUtil.addPeer(menu, aElement);
  }
}
