/*
 * Builds the bind.xml window and checks that a table row selection reaches the text input, and
 * that typing in the input reaches both the detail model and the table. The listener is added only
 * after the selection, so the row indices it records come from the edit alone.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XTextInput;
import com.xe.xface.core.model.data.XDataModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

/**
 * A defaultdataadapter binds a text input to an xmldatamodel property
 * both ways; the edited table row is redrawn.
 */
public class BindTest {

  @Test
  public void inputBoundToModelBothWays() throws Exception {
    XContainer vWindow = (XContainer) new Builder().build("bind/bind.xml");
    XContainer vPanel = (XContainer) vWindow.getChild("p");
    JTable vTable = (JTable) vPanel.getChild("people").getPeer();
    XTextInput vInput = (XTextInput) vPanel.getChild("name");
    XDataModel vDetail = (XDataModel) vWindow.getChild("detail");

    // Selecting row 1 (the second row) should load that row into the detail model, and from there
    // into the input, which is why "Ben" is expected.
    vTable.setRowSelectionInterval(1, 1);
    assertEquals("Ben", vInput.getValue());

    // The list is raw and holds boxed ints, so contains(1) autoboxes to Integer 1 and matches.
    final List vRows = new ArrayList();
    vTable.getModel().addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent aEvent) {
        vRows.add(aEvent.getFirstRow());
      }
    });
    ((JTextField) vInput.getPeer()).setText("Benno");
    assertEquals("Benno", vDetail.getPropertyAsString("name"));
    assertEquals("Benno", vTable.getValueAt(1, 0));
    assertTrue(vRows.contains(1));
  }
}
