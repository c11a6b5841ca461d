package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XToolBar;

import javax.swing.JToolBar;

/**
 * Swing toolbar: a JToolBar, vertical when its orientation is "vertical".
 */
public class SwingToolBar extends XToolBar {

  private JToolBar toolBar = new JToolBar();

  /**
   * Applies the orientation and the enabled state.
   */
  public void initPeer() {
    // Any other orientation, null included, keeps the JToolBar's default horizontal layout.
    if ("vertical".equalsIgnoreCase(getOrientation())) {
      toolBar.setOrientation(JToolBar.VERTICAL);
    }
    toolBar.setEnabled(isEnabled());
  }

  /**
   * @return the JToolBar of this toolbar.
   */
  public Object getPeer() {
    return toolBar;
  }

  /**
   * Adds a child and attaches its component to the toolbar.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    // The core child list is updated before the child's component is attached.
    super.addChild(aElement);
    SwingUtil.addPeer(toolBar, aElement);
  }
}
