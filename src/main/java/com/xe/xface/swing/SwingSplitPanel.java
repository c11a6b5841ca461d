package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XSplitPanel;

import javax.swing.JSplitPane;

/**
 * A split panel: a JSplitPane with the first child on the left (or top) and
 * the second on the right (or bottom).
 */
public class SwingSplitPanel extends XSplitPanel
{

  // The split pane that holds the two panels.
  private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

  // Whether one panel fills the split pane.
  private boolean maximized;

  // The divider's location and size before a panel was maximized.
  private int dividerLocation;
  /**
   * Both values are only meaningful while maximized is true.
   */
  private int dividerSize;



  /**
   * Applies the orientation (horizontal: side by side, vertical: one above
   * the other), the weight as the share of extra space that the first panel
   * gets, and the enabled state.
   */
  public void initPeer()
  {
    if ("vertical".equalsIgnoreCase(getOrientation())) {
      splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    }
    // A negative weight keeps JSplitPane's default of 0, which gives all extra space to the second
    // panel. A set weight must be at most 1.
    if (getWeight() >= 0) {
      splitPane.setResizeWeight(getWeight());
    }
    splitPane.setEnabled(isEnabled());
  }



  /**
   * @return the JSplitPane of this split panel.
   */
  public Object getPeer()
  {
    return splitPane;
  }



  /**
   * Adds the child and puts its component on the side that the core
   * assigned it: panel 1 left, panel 2 right.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    super.addChild(aElement);
    // The panels are matched by identity; any other child gets no place in the split pane.
    if (aElement == getPanel1()) {
      splitPane.setLeftComponent(SwingUtil.getComponent(aElement));
    }
    else if (aElement == getPanel2()) {
      splitPane.setRightComponent(SwingUtil.getComponent(aElement));
    }
  }



  /**
   * Shows only the left panel, which fills the split pane.
   */
  protected void maximizeLeft()
  {
    showSides(true, false);
  }



  /**
   * Shows only the right panel, which fills the split pane.
   */
  protected void maximizeRight()
  {
    showSides(false, true);
  }



  /**
   * Shows both panels again, with the divider where it was.
   */
  protected void maximizeOff()
  {
    showSides(true, true);
  }



  /**
   * Shows or hides the two sides; while one side is hidden the divider is
   * too, and when both show again the divider returns where it was.
   *
   * @param aLeft whether the left panel is visible.
   * @param aRight whether the right panel is visible.
   */
  private void showSides(boolean aLeft, boolean aRight)
  {
    // The divider is saved only when leaving the normal state, so going from maximizeLeft to
    // maximizeRight keeps the divider from before the first call.
    if (!maximized) {
      dividerLocation = splitPane.getDividerLocation();
      dividerSize = splitPane.getDividerSize();
    }
    maximized = !(aLeft && aRight);
    if (splitPane.getLeftComponent() != null) {
      splitPane.getLeftComponent().setVisible(aLeft);
    }
    if (splitPane.getRightComponent() != null) {
      splitPane.getRightComponent().setVisible(aRight);
    }
    // A divider size of 0 hides the divider while one side fills the pane.
    splitPane.setDividerSize(maximized ? 0 : dividerSize);
    if (!maximized) {
      // The location is restored only once both sides are shown again.
      splitPane.setDividerLocation(dividerLocation);
    }
    // Changing visibility alone does not lay the pane out again.
    splitPane.revalidate();
  }
}
