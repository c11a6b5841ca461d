package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XGroupBox;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Swing group box: a JPanel with a titled border.
 */
public class SwingGroupBox extends XGroupBox {

  private JPanel panel = new JPanel();

  /**
   * Applies the title and the enabled state.
   */
  public void initPeer() {
    // The element's name becomes the border title.
    panel.setBorder(BorderFactory.createTitledBorder(getName()));
    panel.setEnabled(isEnabled());
  }

  /**
   * @return the JPanel of this group box.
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
    // Registers the child first, then attaches its peer so that it appears inside the titled
    // border.
    super.addChild(aElement);
    SwingUtil.addPeer(panel, aElement);
  }
}
