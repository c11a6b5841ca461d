package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XMenuBar;

import javax.swing.JMenuBar;

/**
 * Swing menu bar: a JMenuBar holding the menus of its children.
 */
public class SwingMenuBar extends XMenuBar {

  private JMenuBar menuBar = new JMenuBar();

  /**
   * Applies the enabled state to the menu bar.
   */
  public void initPeer() {
    // Only the enabled state applies here; the menu bar shows no name or image of its own.
    menuBar.setEnabled(isEnabled());
  }

  /**
   * @return the JMenuBar of this element.
   */
  public Object getPeer() {
    return menuBar;
  }

  /**
   * Adds a child and attaches its menu to the menu bar.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    // The child's menu is attached only after the core has recorded the child.
    SwingUtil.addPeer(menuBar, aElement);
  }
}
