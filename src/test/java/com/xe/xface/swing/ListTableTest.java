/*
 * Starts a local HTTP server that serves rows.xml from the classpath, puts the server's URL into
 * show.xml and builds the UI with /list/ as its base. The server is stopped right after the build,
 * so the test needs the URL rows to be fetched while building. It then checks how the table, list
 * and combo box show the rows. In one EDT task it picks a combo row, double-clicks the list and
 * edits a table cell, then checks the recorded events and that the edit reached the row element.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xe.xface.Builder;
import com.xe.xface.core.XComboBox;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.model.table.XTableModel;
import com.xe.xface.xml.XMLBuilder;

import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A table, a list and a combo box show the rows of xmltablemodels loaded
 * from a resource, a file and a local URL; a cell edit writes back, the combo
 * box picks a row.
 */
public class ListTableTest {

  /**
   * Reads a classpath resource completely; a missing resource makes getResourceAsStream return
   * null, and the call then fails.
   */
  private byte[] read(String aPath) throws Exception {
    return getClass().getResourceAsStream(aPath).readAllBytes();
  }

  @Test
  public void showsRowsEditsAndPicks() throws Exception {
    // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
    HttpServer vServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    byte[] vRows = read("/list/rows.xml");
    // Every request gets the same bytes, with their exact length sent as the content length.
    vServer.createContext("/rows.xml", aExchange -> {
      aExchange.sendResponseHeaders(200, vRows.length);
      aExchange.getResponseBody().write(vRows);
      aExchange.close();
    });
    vServer.start();
    XElement vMain;
    try {
      // The literal text "URL" in the definition is replaced by the server address with its chosen
      // port.
      String vDefinition = new String(read("/list/show.xml")).replace("URL",
          "http://127.0.0.1:" + vServer.getAddress().getPort() + "/rows.xml");
      // The second argument gives the base that the definition's relative references, such as the
      // resource and file models, are resolved against.
      vMain = new Builder().build(XMLBuilder.createDocument(new StringReader(vDefinition)),
          getClass().getResource("/list/").toString());
    } finally {
      vServer.stop(0);
    }
    JTable vTable = (JTable) vMain.findElement("p/table").getPeer();
    JList vList = (JList) vMain.findElement("p/list").getPeer();
    XComboBox vCombo = (XComboBox) vMain.findElement("p/combo");
    // The table's parent is the viewport, so its grandparent should be the scroll pane.
    assertTrue(vTable.getParent().getParent() instanceof JScrollPane);
    assertEquals(4, vTable.getRowCount());
    assertEquals("Name", vTable.getColumnName(0));
    assertEquals("fruit", vTable.getValueAt(2, 1));
    assertEquals("Apple", vTable.getValueAt(0, 0));
    // Column 1 is rendered with an icon on row 0 but without one on row 1, so the icon depends on
    // the row's value.
    assertNotNull(((JLabel) vTable.prepareRenderer(vTable.getCellRenderer(0, 1), 0, 1)).getIcon());
    assertNull(((JLabel) vTable.prepareRenderer(vTable.getCellRenderer(1, 1), 1, 1)).getIcon());
    assertEquals(4, vList.getModel().getSize());
    assertEquals("Carrot", vList.getModel().getElementAt(1));
    assertEquals(0, vList.getSelectedIndex());

    List vEvents = new ArrayList();
    vCombo.addElementEventListener(aEvent -> vEvents.add(aEvent.getEventId()));
    vMain.findElement("p/list").addElementEventListener(aEvent -> vEvents.add(aEvent.getEventId()));
    // All the Swing changes run in one EDT task, and invokeAndWait makes them finish before the
    // assertions read the results.
    SwingUtilities.invokeAndWait(() -> {
      ((JComboBox) vCombo.getPeer()).setSelectedIndex(2);
      // A click event at (5,5) with time 0, no modifiers and a click count of 2, sent straight to
      // the list; the test expects it to fire DOUBLE_CLICK.
      vList.dispatchEvent(new MouseEvent(vList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
      vTable.editCellAt(1, 0);
      ((JTextComponent) vTable.getEditorComponent()).setText("Celery");
      // stopCellEditing commits "Celery" to the table model, and the test expects it in the name
      // attribute of row 1's element.
      vTable.getCellEditor().stopCellEditing();
    });
    assertEquals(4, ((JComboBox) vCombo.getPeer()).getItemCount());
    assertEquals(2, vCombo.getSelectedRow());
    assertEquals("Banana", vCombo.getText());
    assertTrue(vEvents.contains(XFace.SELECT_ROW));
    assertTrue("double click", vEvents.contains(XFace.DOUBLE_CLICK));
    Element vRow = (Element) ((XTableModel) vMain.findElement("p/table/model")).getObject(1);
    assertEquals("the edit is written back", "Celery", vRow.getAttribute("name"));
  }
}
