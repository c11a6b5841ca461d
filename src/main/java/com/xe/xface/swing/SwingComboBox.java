package com.xe.xface.swing;

import com.xe.xface.core.XColumn;
import com.xe.xface.core.XComboBox;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.XTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Swing combo box: a JComboBox that offers the rows of its table model as
 * the texts of its column's property; picking a row fires SELECT_ROW and
 * DATA_UPDATED.
 */
public class SwingComboBox extends XComboBox {

  private SwingList.Rows rows = new SwingList.Rows() {
    XTableModel getTableModel() {
      return getModel();
    }

    XColumn getColumn() {
      // Qualified so that it calls the combo box's column. Unqualified, it would call this method
      // itself and recurse without end.
      return SwingComboBox.this.getColumn();
    }
  };

  /**
   * Built after rows, which serves as its model, so rows must keep being initialized first.
   */
  private JComboBox combo = new JComboBox(rows);

  {
    combo.setRenderer(rows.renderer);
    // JComboBox also fires this on setSelectedItem and setSelectedIndex. So setText,
    // setSelectedRow and the default pick below fire SELECT_ROW and DATA_UPDATED too.
    combo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        handleSelectRow();
        broadcastElementEvent(dataUpdatedEvent);
      }
    });
  }

  /**
   * Applies the editable and enabled states to the JComboBox.
   */
  public void initPeer() {
    combo.setEditable(isEditable());
    combo.setEnabled(isEnabled());
  }

  /**
   * @return the JComboBox.
   */
  public Object getPeer() {
    return combo;
  }

  /**
   * @return the text typed (editable) or the text of the picked row.
   */
  public String getText() {
    // An editable combo box reads its editor, so typed text that is not yet committed is returned.
    Object vItem = isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
    return vItem == null ? null : vItem.toString();
  }

  /**
   * Shows a text; a combo box that is not editable picks the row with it.
   *
   * @param aText the text.
   */
  public void setText(String aText) {
    // A combo box that is not editable ignores text matching no row and keeps its current pick.
    combo.setSelectedItem(aText);
  }

  /**
   * @return the picked row, or -1.
   */
  public int getSelectedRow() {
    return combo.getSelectedIndex();
  }

  /**
   * Picks a row; -1 picks none.
   *
   * @param aNewRow the row to pick.
   */
  public void setSelectedRow(int aNewRow) {
    combo.setSelectedIndex(aNewRow);
  }

  /**
   * Redraws the rows on the model's events; a combo box that is not editable
   * picks the first row when none is picked.
   *
   * @param aEvent the model event.
   */
  public void handleElementEvent(ElementEvent aEvent) {
    rows.handleElementEvent(aEvent);
    // The size check avoids calling setSelectedIndex(0) on an empty model, which throws
    // IllegalArgumentException.
    if (!isEditable() && getSelectedRow() < 0 && rows.getSize() > 0) {
      setSelectedRow(0);
    }
  }
}
