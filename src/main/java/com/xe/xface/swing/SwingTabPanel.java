package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XTab;
import com.xe.xface.core.XTabPanel;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A tab panel: a JTabbedPane with a tab for each XTab child.  A tab that
 * the user picks broadcasts SHOW.
 */
public class SwingTabPanel extends XTabPanel
{

  // The tabbed pane that holds the tabs.
  private JTabbedPane tabbedPane = new JTabbedPane();

  // Whether select() is changing the tab, which XTab.show() announces itself.
  private boolean selecting;



  /**
   * Applies the orientation (top, bottom, left or right) and the enabled
   * state, and lets the tab that the user picks broadcast SHOW.
   */
  public void initPeer()
  {
    if ("bottom".equalsIgnoreCase(getOrientation())) {
      tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    }
    else if ("left".equalsIgnoreCase(getOrientation())) {
      tabbedPane.setTabPlacement(JTabbedPane.LEFT);
    }
    else if ("right".equalsIgnoreCase(getOrientation())) {
      tabbedPane.setTabPlacement(JTabbedPane.RIGHT);
    }
    tabbedPane.setEnabled(isEnabled());
    tabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent aEvent)
      {
        // Changes made by select() are skipped, because that tab announces itself. The children
        // are null until a child is added.
        if (!selecting && getChildren() != null) {
          Iterator vIterator = getChildren().values().iterator();
          while (vIterator.hasNext()) {
            XTab vTab = (XTab) vIterator.next();
            // Peers are compared by identity with the selected panel.
            if (vTab.getPeer() == tabbedPane.getSelectedComponent()) {
              vTab.handleShow();
            }
          }
        }
      }
    });
  }



  /**
   * @return the JTabbedPane of this tab panel.
   */
  public Object getPeer()
  {
    return tabbedPane;
  }



  /**
   * Adds a tab and attaches its panel, titled with the tab's name.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    super.addChild(aElement);
    // Only XTab children become tabs; other children get no component in the tabbed pane.
    if (aElement instanceof XTab) {
      SwingUtil.addPeer(tabbedPane, aElement);
    }
  }



  /**
   * Selects the tab with the given id.
   *
   * @param aPanel the id of the tab to select.
   */
  public void select(String aPanel)
  {
    // The finally clears the flag even when getChild returns null and the call throws, so later
    // picks by the user still broadcast SHOW. Choosing the tab that is already selected fires no
    // change.
    selecting = true;
    try {
      tabbedPane.setSelectedComponent((Component) getChild(aPanel).getPeer());
    }
    finally {
      selecting = false;
    }
  }
}
