package com.xe.xface.swing;

import com.xe.xface.core.XLayout;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

/**
 * A layout that gives its container a FlowLayout, or the layout manager
 * named by its type; see {@link #createLayout(String, String)}.
 */
public class SwingLayout extends XLayout
{

  // The layout manager that becomes the container's layout.
  private LayoutManager layout;



  /**
   * Creates the layout manager from the type and constraints.
   */
  public void initPeer()
  {
    // A missing type means a flow layout.
    layout = createLayout(getType() == null ? "flow" : getType(),
      getConstraints());
  }



  /**
   * @return the java.awt.LayoutManager of this layout.
   */
  public Object getPeer()
  {
    return layout;
  }



  /**
   * Creates the layout manager that a type names: "grid" a GridLayout,
   * "gridbag" a GridBagLayout, any other a FlowLayout.  The constraints are
   * the comma-separated numbers of its constructor: "rows,columns" for a
   * grid, "hgap,vgap" for a flow; a gridbag takes none.
   *
   * @param aType the name of the layout manager.
   * @param aConstraints the numbers for the layout manager, or null.
   * @return the new layout manager.
   */
  public static LayoutManager createLayout(String aType, String aConstraints)
  {
    int[] vValues = new int[2];
    int vCount = 0;
    if (aConstraints != null) {
      // Commas and spaces both separate numbers, so "2, 3" and "2 3" read the same. Numbers after
      // the second are ignored.
      StringTokenizer vTokenizer = new StringTokenizer(aConstraints, ", ");
      while (vTokenizer.hasMoreTokens() && vCount < 2) {
        // A token that is not a whole number throws NumberFormatException.
        vValues[vCount++] = Integer.parseInt(vTokenizer.nextToken());
      }
    }
    if ("grid".equals(aType)) {
      // A single number is ignored. "0,2" gives any number of rows in two columns, and "0,0"
      // throws IllegalArgumentException from GridLayout.
      return vCount == 2 ? new GridLayout(vValues[0], vValues[1])
        : new GridLayout();
    }
    else if ("gridbag".equals(aType)) {
      return new GridBagLayout();
    }
    // Any unknown type, null included, falls back to a centered flow. "5,10" gives gaps of 5
    // across and 10 down.
    return vCount == 2 ? new FlowLayout(FlowLayout.CENTER, vValues[0],
      vValues[1]) : new FlowLayout();
  }
}
