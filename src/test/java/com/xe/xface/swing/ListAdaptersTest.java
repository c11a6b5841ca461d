package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XList;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.table.XTableModel;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A filter narrows the rows as the user types; buttons move and delete
 * the selected row (with and without the filter, past hidden rows, and with
 * no row selected),
 * a button is enabled only while a row is selected, and the selected row
 * feeds a detail model.
 */
public class ListAdaptersTest {

  /**
   * Names of the rows joined by commas; an empty string for no rows.
   */
  private String names(XTableModel aModel) {
    String vNames = "";
    for (int i = 0; i < aModel.getRows(); i++) {
      vNames += (i > 0 ? "," : "") + aModel.getPropertyAsString(i, "@name");
    }
    return vNames;
  }

  private void click(XElement aMain, String aPath) throws Exception {
    // Clicked on the event thread and waited for, so the move has finished when the assertions
    // run.
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) aMain.findElement(aPath).getPeer()).doClick());
  }

  @Test
  public void filterMoveDeleteEnableAndDetail() throws Exception {
    XElement vMain = new Builder().build("list/edit.xml");
    XList vTable = (XList) vMain.findElement("p/table");
    XTableModel vRows = (XTableModel) vMain.findElement("p/table/model/rows");
    XElement vDelete = vMain.findElement("p/delete");
    AbstractModel vDetail = (AbstractModel) vMain.findElement("p/detail");

    // Selecting row 3 and moving it up gives the order asserted below; the selection follows the
    // row to index 2, and the detail shows it.
    SwingUtilities.invokeAndWait(() -> vTable.setSelection(3));
    click(vMain, "p/up");
    assertEquals("Apple,Carrot,Cherry,Banana", names(vRows));
    assertEquals(2, vTable.getSelectedRow());
    assertEquals("Cherry", ((Element) vDetail.getData()).getAttribute("name"));

    JTextComponent vFilter = (JTextComponent) vMain.findElement("p/filter").getPeer();
    // an incomplete regular expression, as the user types it, matches no row
    SwingUtilities.invokeAndWait(() -> vFilter.setText("fruit("));
    assertEquals(0, ((JTable) vTable.getPeer()).getRowCount());
    SwingUtilities.invokeAndWait(() -> vFilter.setText("fruit"));
    // "fruit" keeps three rows; Carrot is hidden.
    assertEquals(3, ((JTable) vTable.getPeer()).getRowCount());
    assertEquals("Apple,Cherry,Banana", names(vTable.getModel()));

    Element vDate = ((Document) vRows.getData()).createElement("row");
    vDate.setAttribute("name", "Date");
    vDate.setAttribute("kind", "fruit");
    // The added row lands at the end of the filtered view and becomes selected, at index 3.
    SwingUtilities.invokeAndWait(() -> vTable.getModel().addObject(vDate));
    assertEquals(3, vTable.getSelectedRow());
    // Date moves over Banana in both the view and the full model.
    click(vMain, "p/up");
    assertEquals("Apple,Carrot,Cherry,Date,Banana", names(vRows));
    assertEquals("Apple,Cherry,Date,Banana", names(vTable.getModel()));

    assertTrue(vDelete.isEnabled());
    // After deleting Date, the row now at its index, Banana, becomes the detail.
    click(vMain, "p/delete");
    assertEquals("Apple,Carrot,Cherry,Banana", names(vRows));
    assertEquals("Banana", ((Element) vDetail.getData()).getAttribute("name"));

    // With no selection, delete is disabled, the detail is emptied and up changes nothing.
    SwingUtilities.invokeAndWait(() -> vTable.setSelection(-1));
    assertFalse(vDelete.isEnabled());
    assertNull(vDetail.getData());
    click(vMain, "p/up");
    assertEquals("Apple,Carrot,Cherry,Banana", names(vRows));

    // a filtered row moves past its visible neighbour, over the hidden Carrot
    SwingUtilities.invokeAndWait(() -> vTable.setSelection(1));
    click(vMain, "p/up");
    assertEquals("Cherry,Apple,Banana", names(vTable.getModel()));
    assertEquals(0, vTable.getSelectedRow());
    SwingUtilities.invokeAndWait(() -> vTable.setSelection(1));
    // Apple moves past Banana and the hidden Carrot together; the selection follows it to index 2.
    click(vMain, "p/down");
    assertEquals("Cherry,Carrot,Banana,Apple", names(vRows));
    assertEquals(2, vTable.getSelectedRow());
  }
}
