package com.xe.xface.swing;

import com.xe.xface.core.XColumn;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTable;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.TableEvent;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Swing table: a JTable with one column per column child (header from its
 * name, cells from its property, editable cells written back through the
 * table model, icons from its imageDecision).
 */
public class SwingTable extends XTable {

  /**
   * Every call reads the core model and columns afresh, so the model must be set before the table
   * is shown.
   */
  private AbstractTableModel cells = new AbstractTableModel() {
    public int getRowCount() {
      return getModel().getRows();
    }

    public int getColumnCount() {
      return getColumns().size();
    }

    public String getColumnName(int aColumn) {
      return getColumn(aColumn).getName();
    }

    public Object getValueAt(int aRow, int aColumn) {
      // Cells are shown as the model's string form of the column's property.
      return getModel().getPropertyAsString(aRow, getColumn(aColumn).getProperty());
    }

    public boolean isCellEditable(int aRow, int aColumn) {
      return getColumn(aColumn).isEditable();
    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
      // The value from the cell editor goes straight to the model's property for that row.
      getModel().setProperty(aRow, getColumn(aColumn).getProperty(), aValue);
    }
  };

  private JTable table = new JTable(cells);

  {
    // With single selection, getSelectedRow is the only selected row.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This ends an edit when the table loses focus, so the typed value reaches the model.
    table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable aTable, Object aValue,
          boolean aSelected, boolean aFocus, int aRow, int aColumn) {
        // The super call sets text, colours and border; the icon is added afterwards.
        super.getTableCellRendererComponent(aTable, aValue, aSelected, aFocus, aRow, aColumn);
        // The user can drag columns around, so the view index is mapped to the model index before
        // the column is looked up.
        XColumn vColumn = getColumn(aTable.convertColumnIndexToModel(aColumn));
        setIcon(SwingList.getIcon(vColumn, getModel().getObject(aRow)));
        return this;
      }
    });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent aEvent) {
        // Events during a drag are skipped, so handleSelectRow runs once per settled change, with
        // -1 when the selection is cleared.
        if (!aEvent.getValueIsAdjusting()) {
          handleSelectRow(table.getSelectedRow());
        }
      }
    });
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent aEvent) {
        if (aEvent.getClickCount() == 2) {
          // rowAtPoint gives -1 for a click below the last row.
          handleOnDoubleClick(table.rowAtPoint(aEvent.getPoint()));
        }
      }
    });
  }

  private XColumn getColumn(int aColumn) {
    return (XColumn) getColumns().get(aColumn);
  }

  /**
   * Adds a child; a column becomes a column of the JTable.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    if (aElement instanceof XColumn) {
      // A structure change rebuilds the JTable's columns from the model, which resets their widths
      // and order.
      cells.fireTableStructureChanged();
    }
  }

  /**
   * Applies the enabled state to the JTable.
   */
  public void initPeer() {
    table.setEnabled(isEnabled());
  }

  /**
   * @return the JTable (wrapped in a scroll pane when attached).
   */
  public Object getPeer() {
    return table;
  }

  /**
   * @return the selected row, or -1.
   */
  public int getSelectedRow() {
    return table.getSelectedRow();
  }

  /**
   * @return the selected column, or -1.
   */
  public int getSelectedColumn() {
    return table.getSelectedColumn();
  }

  /**
   * Selects the row, or clears the selection for a row out of range.
   *
   * @param aRow the row to select.
   */
  public void setSelection(int aRow) {
    // Out of range clears the selection; for example, -1 or a row equal to the row count.
    if (aRow >= 0 && aRow < table.getRowCount()) {
      table.setRowSelectionInterval(aRow, aRow);
      table.scrollRectToVisible(table.getCellRect(aRow, 0, true));
    } else {
      table.clearSelection();
    }
  }

  /**
   * Redraws the rows on the model's events and selects a row as
   * selectOnAdd and selectOnRemove ask.
   *
   * @param aEvent the model event.
   */
  public void handleElementEvent(ElementEvent aEvent) {
    // Events that are not a TableEvent carry no row and get -1.
    int vRow = aEvent instanceof TableEvent ? ((TableEvent) aEvent).getRow() : -1;
    // A full data update redraws everything, whatever its row.
    if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED) {
      cells.fireTableDataChanged();
    } else if (vRow < 0) {
      // A row event without a valid row changes neither the rows nor the selection.
      return;
    } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_DATA_UPDATED) {
      cells.fireTableRowsUpdated(vRow, vRow);
    } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_ADDED) {
      cells.fireTableRowsInserted(vRow, vRow);
    } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_REMOVED) {
      cells.fireTableRowsDeleted(vRow, vRow);
    }
    // Selection follows the redraw, so the row indexes already match the model.
    SwingList.select(this, aEvent, selectOnRemoveImpl);
  }
}
