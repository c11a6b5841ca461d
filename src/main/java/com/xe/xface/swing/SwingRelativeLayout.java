package com.xe.xface.swing;

import com.xe.xface.core.XRelativeLayout;

import java.awt.LayoutManager;

/**
 * A layout that gives its container a GridBagLayout, which places each child
 * relative to the one before, or the layout manager named by its type; see
 * {@link SwingLayout#createLayout(String, String)}.
 */
public class SwingRelativeLayout extends XRelativeLayout
{

  // The layout manager that becomes the container's layout.
  private LayoutManager layout;



  /**
   * Creates the layout manager from the type and constraints.
   */
  public void initPeer()
  {
    // A null type falls back to "gridbag". The layout stays null until initPeer runs, and getPeer
    // returns null until then.
    layout = SwingLayout.createLayout(getType() == null ? "gridbag" : getType(),
      getConstraints());
  }



  /**
   * @return the java.awt.LayoutManager of this layout.
   */
  public Object getPeer()
  {
    return layout;
  }
}
