/*
 * Builds the containers.xml window, shows it, and inspects the Swing peers behind its elements. It
 * checks the content pane's grid, the labels nested in the header, and each panel's layout and
 * parent. It also checks the tab titles and selection, with the SHOW events they fire, the split
 * pane's maximize and restore, and a card switch. The window field is shared by the test and its
 * helpers peer and listen. The window is hidden in a finally block, so a failed assertion still
 * closes it.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XCardPanel;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XSplitPanel;
import com.xe.xface.core.XTab;
import com.xe.xface.core.XWindow;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * A window of containers and layouts, each showing its children.
 */
public class ContainersTest {

  /**
   * The test sets this field before peer and listen use it, and those helpers read it instead of
   * taking the window as a parameter.
   */
  private XWindow window;

  @Test
  public void containersAndLayoutsShowTheirChildren() throws Exception {
    window = (XWindow) new Builder().build("containers/containers.xml");
    window.show();
    try {
      JFrame vFrame = (JFrame) window.getPeer();
      assertEquals(6, vFrame.getContentPane().getComponentCount());
      assertEquals(3, ((GridLayout) vFrame.getContentPane().getLayout()).getColumns());
      List vTexts = new ArrayList();
      Container vHeader = peer("header");
      // texts collects every label text under the header, and records the marker "icon" for each
      // label that has an icon.
      texts(vHeader, vTexts);
      assertTrue(vTexts.contains("Header title") && vTexts.contains("Header message")
        && vTexts.contains("icon"));
      assertTrue(peer("gradient").getLayout() instanceof GridBagLayout);
      assertEquals(peer("gradient"), peer("g1").getParent());
      assertEquals(1, ((GridLayout) peer("drop").getLayout()).getColumns());
      assertEquals(peer("drop"), peer("d1").getParent());
      assertEquals(1, ((GridLayout) peer("box").getLayout()).getColumns());
      assertEquals(2, ((GridLayout) peer("form").getLayout()).getColumns());
      assertEquals("Group box", ((TitledBorder) ((JPanel) peer("group")).getBorder()).getTitle());
      assertEquals(peer("group"), peer("form").getParent());
      assertEquals(peer("tools"), peer("tool1").getParent());

      JTabbedPane vTabs = (JTabbedPane) peer("tabs");
      assertEquals("Second tab", vTabs.getTitleAt(1));
      // SHOW counters, slot 0 for tab1 and slot 1 for tab2. XTab.show selects index 1 and a plain
      // Swing selection goes back to index 0, so each tab is expected to count exactly one SHOW.
      int[] vShown = new int[2];
      listen("tab1", vShown, 0);
      listen("tab2", vShown, 1);
      ((XTab) window.findChild("tab2")).show();
      assertEquals(1, vTabs.getSelectedIndex());
      vTabs.setSelectedIndex(0);
      assertEquals(1, vShown[0]);
      assertEquals(1, vShown[1]);

      JSplitPane vSplit = (JSplitPane) peer("split");
      assertEquals(JSplitPane.VERTICAL_SPLIT, vSplit.getOrientation());
      assertEquals(0.3, vSplit.getResizeWeight(), 0.001);
      XSplitPanel vSplitPanel = (XSplitPanel) window.findChild("split");
      // The divider location is recorded before maximizing, so that restoring with "off" can be
      // compared against it.
      int vLocation = vSplit.getDividerLocation();
      vSplitPanel.maximize("left");
      // validate lays out the frame again, so the heights measured next reflect the maximize.
      vFrame.validate();
      assertFalse(peer("bottom").isVisible());
      // With "left" maximized, the top component fills the split's inner height: the split's
      // height minus its top and bottom insets.
      assertEquals(vSplit.getHeight() - vSplit.getInsets().top - vSplit.getInsets().bottom,
        peer("top").getHeight());
      vSplitPanel.maximize("off");
      assertTrue(peer("bottom").isVisible());
      assertEquals(vLocation, vSplit.getDividerLocation());

      ((XCardPanel) window.findChild("cards")).show("card2");
      assertTrue(peer("card2").isVisible());
      assertFalse(peer("card1").isVisible());
    } finally {
      window.hide();
    }
  }

  /**
   * Finds an element by id through findChild and casts its peer to an AWT Container, so every id
   * passed here must have a Container peer.
   */
  private Container peer(String aId) {
    return (Container) window.findChild(aId).getPeer();
  }

  /**
   * Adds one to aShown[aIndex] for each SHOW event the element fires; the array is shared with the
   * caller, which reads the counts afterwards.
   */
  private void listen(String aId, final int[] aShown, final int aIndex) {
    window.findChild(aId).addElementEventListener(new ElementEventListener() {
      public void handleElementEvent(ElementEvent aEvent) {
        if (aEvent.getEventId() == XFace.SHOW) {
          aShown[aIndex]++;
        }
      }
    });
  }

  /**
   * Depth-first walk in component order. A JLabel is itself a Container, so the JLabel test must
   * come first; otherwise labels would be descended into instead of read.
   */
  private void texts(Container aContainer, List aTexts) {
    Component[] vComponents = aContainer.getComponents();
    for (int i = 0; i < vComponents.length; i++) {
      if (vComponents[i] instanceof JLabel) {
        aTexts.add(((JLabel) vComponents[i]).getText());
        if (((JLabel) vComponents[i]).getIcon() != null) {
          aTexts.add("icon");
        }
      } else if (vComponents[i] instanceof Container) {
        texts((Container) vComponents[i], aTexts);
      }
    }
  }
}
