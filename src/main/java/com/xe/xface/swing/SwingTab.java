package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XTab;

import javax.swing.JPanel;

/**
 * A tab of a tab panel: a JPanel whose name is the tab's title.
 */
public class SwingTab extends XTab
{

  // The panel that holds the children.
  private JPanel panel = new JPanel();



  /**
   * Applies the title, which the tabbed pane shows on the tab, and the
   * enabled state.
   */
  public void initPeer()
  {
    // The tabbed pane shows this name as the tab's title.
    panel.setName(getName());
    panel.setEnabled(isEnabled());
  }



  /**
   * @return the JPanel of this tab.
   */
  public Object getPeer()
  {
    return panel;
  }



  /**
   * Adds the child and attaches its peer to the tab.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    super.addChild(aElement);
    // The child's peer is attached only after the core has recorded the child.
    SwingUtil.addPeer(panel, aElement);
  }
}
