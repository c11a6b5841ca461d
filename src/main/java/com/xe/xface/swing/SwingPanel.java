package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XPanel;

import javax.swing.JPanel;

/**
 * Swing panel: a JPanel that holds the components of its children.
 */
public class SwingPanel extends XPanel {

  private JPanel panel = new JPanel();

  /**
   * Applies the enabled state to the panel.
   */
  public void initPeer() {
    panel.setEnabled(isEnabled());
  }

  /**
   * @return the JPanel of this panel.
   */
  public Object getPeer() {
    return panel;
  }

  /**
   * Adds a child and attaches its component to the panel.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    // The child's component is attached only after the core has recorded the child.
    SwingUtil.addPeer(panel, aElement);
  }
}
