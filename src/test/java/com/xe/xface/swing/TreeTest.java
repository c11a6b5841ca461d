/*
 * Builds a window from the tree/tree.xml resource and checks three tree elements in one sequence,
 * each step relying on the state the previous one left. The first tree's Swing peer sits inside a
 * scroll pane, and a double-click on it must both fire DOUBLE_CLICK and select the node. The
 * second tree shows a document; its selection drives the enabled state of the edit element and the
 * data of the detail model, and edits made through detail reach the rendered rows. The bar tree is
 * rendered as a panel of a label and buttons, where a button click selects a node.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.tree.XTreeModel;
import com.xe.xface.xml.Elements;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Trees from treenode children and from an xmltreemodel (a document or
 * an Elements object), an appbar, and the selected tree adapters following the selection.
 */
public class TreeTest {

  /**
   * Renders the row through the tree's own renderer as unselected, expanded, leaf and unfocused,
   * and reads the label text; it assumes the renderer returns a JLabel and that the row exists,
   * otherwise getPathForRow yields null.
   */
  private static String text(JTree aTree, int aRow) {
    Object vNode = aTree.getPathForRow(aRow).getLastPathComponent();
    return ((JLabel) aTree.getCellRenderer().getTreeCellRendererComponent(aTree, vNode,
        false, false, true, aRow, false)).getText();
  }

  @Test
  public void treesAppBarAndAdapters() throws Exception {
    XContainer vWindow = (XContainer) new Builder().build("tree/tree.xml");
    XContainer vPanel = (XContainer) vWindow.getChild("p");
    XTree vTree1 = (XTree) vPanel.getChild("t1");
    JTree vJTree1 = (JTree) vTree1.getPeer();
    assertSame(vJTree1, ((JScrollPane) ((JPanel) vPanel.getPeer()).getComponent(0)).getViewport().getView());
    assertEquals(3, vJTree1.getRowCount());
    assertEquals("[TreeTest,apple]", text(vJTree1, 1));

    final List vEvents = new ArrayList();
    vTree1.addElementEventListener(new ElementEventListener() {
      public void handleElementEvent(ElementEvent aEvent) {
        vEvents.add(aEvent.getEventId());
      }
    });
    Rectangle vBounds = vJTree1.getRowBounds(2);
    // A press with click count 2, 2 pixels inside row 2's bounds, so the event lands on that row
    // and counts as a double-click.
    vJTree1.dispatchEvent(new MouseEvent(vJTree1, MouseEvent.MOUSE_PRESSED, 0, 0,
        vBounds.x + 2, vBounds.y + 2, 2, false, MouseEvent.BUTTON1));
    assertTrue(vEvents.contains(XFace.DOUBLE_CLICK));
    assertSame(vTree1.getNodes().get(1), vTree1.getSelectedObject());

    XTree vTree2 = (XTree) vPanel.getChild("t2");
    JTree vJTree2 = (JTree) vTree2.getPeer();
    assertEquals(5, vJTree2.getRowCount());
    assertEquals("<person city=\"Bern\">", text(vJTree2, 1));

    XElement vEdit = vPanel.getChild("edit");
    XDataModel vDetail = (XDataModel) vWindow.getChild("detail");
    vJTree2.setSelectionRow(1);
    assertTrue(vEdit.isEnabled());
    assertEquals("Anna", vDetail.getPropertyAsString("name"));
    // Storing the row width first lets the test show that changing the city attribute through the
    // detail model makes the tree re-render the selected row with the longer text.
    int vWidth = vJTree2.getRowBounds(1).width;
    vDetail.setProperty("@city", "Rapperswil-Jona");
    assertTrue(vJTree2.getRowBounds(1).width > vWidth);
    vJTree2.clearSelection();
    assertFalse(vEdit.isEnabled());
    assertNull(vDetail.getData());
    // an Elements object gives the top nodes under a hidden root
    XTreeModel vModel = vTree2.getModel();
    // Swapping the data on the event thread and waiting for it ensures the JTree has processed the
    // model change before the row count is read.
    SwingUtilities.invokeAndWait(() -> vModel.setData(
        new Elements(((Document) vModel.getData()).getDocumentElement(), "person")));
    assertEquals(4, vJTree2.getRowCount());
    assertEquals("<person city=\"Basel\">", text(vJTree2, 2));

    XTree vBar = (XTree) vPanel.getChild("bar");
    JPanel vBarPanel = (JPanel) vBar.getPeer();
    // Unlike the other trees, the bar's peer is a JPanel; component 0 is a label and component 1 a
    // button whose click selects the inbox node under mail.
    assertEquals(3, vBarPanel.getComponentCount());
    assertEquals("[TreeTest,mail]", ((JLabel) vBarPanel.getComponent(0)).getText());
    ((JButton) vBarPanel.getComponent(1)).doClick();
    assertSame(((XContainer) vBar.getChild("mail")).getChild("inbox"), vBar.getSelectedObject());
  }
}
