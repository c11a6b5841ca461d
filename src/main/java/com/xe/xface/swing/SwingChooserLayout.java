package com.xe.xface.swing;

import com.xe.xface.core.XChooserLayout;

import java.awt.LayoutManager;

/**
 * A layout that gives its container a GridLayout of one column, a row for
 * each choice, or the layout manager named by its type; see {@link
 * SwingLayout#createLayout(String, String)}.
 */
public class SwingChooserLayout extends XChooserLayout
{

  // The layout manager that becomes the container's layout.
  private LayoutManager layout;



  /**
   * Creates the layout manager from the type and constraints.
   */
  public void initPeer()
  {
    // Without a type the constraints still apply to the grid. "0,1" means one column with as many
    // rows as there are children.
    layout = getType() != null
      ? SwingLayout.createLayout(getType(), getConstraints())
      : SwingLayout.createLayout("grid",
        getConstraints() == null ? "0,1" : getConstraints());
  }



  /**
   * @return the java.awt.LayoutManager of this layout.
   */
  public Object getPeer()
  {
    return layout;
  }
}
