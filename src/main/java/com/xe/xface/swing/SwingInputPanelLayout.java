package com.xe.xface.swing;

import com.xe.xface.core.XInputPanelLayout;

import java.awt.GridLayout;
import java.awt.LayoutManager;

/**
 * The layout of an input panel: a GridLayout of two columns, so that each
 * label stands to the left of its input.
 */
public class SwingInputPanelLayout extends XInputPanelLayout
{

  // The layout manager that becomes the container's layout.
  private LayoutManager layout = new GridLayout(0, 2);



  /**
   * Nothing to apply: the layout has no attributes.
   */
  public void initPeer()
  {
  }



  /**
   * @return the java.awt.LayoutManager of this layout.
   */
  public Object getPeer()
  {
    // Children fill the two columns left to right, so each label must be followed by its input.
    // All cells share one size.
    return layout;
  }
}
