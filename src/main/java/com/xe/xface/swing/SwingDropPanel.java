package com.xe.xface.swing;

import com.xe.xface.core.XDropPanel;
import com.xe.xface.core.XElement;

import javax.swing.JPanel;

/**
 * A drop panel: a JPanel that holds its children.
 */
public class SwingDropPanel extends XDropPanel
{

  // The panel that holds the children.
  private JPanel panel = new JPanel();



  /**
   * Applies the enabled state to the panel.
   */
  public void initPeer()
  {
    panel.setEnabled(isEnabled());
  }



  /**
   * @return the JPanel of this panel.
   */
  public Object getPeer()
  {
    return panel;
  }



  /**
   * Adds the child and attaches its peer to the panel.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    // The child is registered with the element tree before its peer is attached to the panel.
    super.addChild(aElement);
    SwingUtil.addPeer(panel, aElement);
  }
}
