package com.xe.xface.swing;

import com.xe.xface.core.XColumn;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.TableEvent;
import com.xe.xface.core.model.table.XTableModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Swing list: a JList that shows each row of the list's table model as the
 * text of its first column's property, with the column's imageDecision icon.
 */
public class SwingList extends XList {

  // The icons named by the columns' imageDecision, by resource path.
  private static Map icons = new HashMap();

  /**
   * A list shows only its first column. With no columns, each row shows its raw object.
   */
  private Rows rows = new Rows() {
    XTableModel getTableModel() {
      return getModel();
    }

    XColumn getColumn() {
      return getColumns().isEmpty() ? null : (XColumn) getColumns().get(0);
    }
  };

  private JList list = new JList(rows);

  {
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setCellRenderer(rows.renderer);
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent aEvent) {
        // Only the final change of a mouse drag is reported, so SELECT_ROW fires once per pick.
        if (!aEvent.getValueIsAdjusting()) {
          handleSelectRow(list.getSelectedIndex());
        }
      }
    });
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent aEvent) {
        if (aEvent.getClickCount() == 2) {
          // locationToIndex returns -1 on an empty list, and the nearest row for a click below the
          // last one.
          handleOnDoubleClick(list.locationToIndex(aEvent.getPoint()));
        }
      }
    });
  }

  /**
   * Applies the enabled state to the JList.
   */
  public void initPeer() {
    list.setEnabled(isEnabled());
  }

  /**
   * @return the JList (wrapped in a scroll pane when attached).
   */
  public Object getPeer() {
    return list;
  }

  /**
   * @return the selected row, or -1.
   */
  public int getSelectedRow() {
    return list.getSelectedIndex();
  }

  /**
   * Selects the row, or clears the selection for a row out of range.
   *
   * @param aRow the row to select.
   */
  public void setSelection(int aRow) {
    // An index out of range, including -1 and any row of an empty model, clears the selection.
    if (aRow >= 0 && aRow < rows.getSize()) {
      list.setSelectedIndex(aRow);
      list.ensureIndexIsVisible(aRow);
    } else {
      list.clearSelection();
    }
  }

  /**
   * Redraws the rows on the model's events and selects a row as
   * selectOnAdd and selectOnRemove ask.
   *
   * @param aEvent the model event.
   */
  public void handleElementEvent(ElementEvent aEvent) {
    if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED) {
      // Cleared first so that the old index does not carry over to changed data. select() may then
      // pick row 0.
      list.clearSelection();
    }
    rows.handleElementEvent(aEvent);
    select(this, aEvent, selectOnRemoveImpl);
  }

  /**
   * Selects a row of a list after a model event: the first row when the
   * data is updated and the new row when one is added (selectOnAdd), the
   * next or previous row when the selected one is removed (selectOnRemove).
   */
  static void select(XList aList, ElementEvent aEvent, int aSelectOnRemove) {
    int vId = aEvent.getEventId();
    // Events that are not table events count as row 0.
    int vRow = aEvent instanceof TableEvent ? ((TableEvent) aEvent).getRow() : 0;
    if ((vId == XFace.MODEL_DATA_UPDATED || vId == TableEvent.MODEL_ITEM_ADDED) && aList.isSelectOnAdd()) {
      aList.setSelection(vRow);
    } else if (vId == TableEvent.MODEL_ITEM_REMOVED && aList.getSelectedRow() < 0
        && aSelectOnRemove != SELECT_NONE) {
      int vRows = aList.getModel().getRows();
      // Example with 5 rows: removing row 3 with aSelectOnRemove -1 picks 2 of the 4 left.
      // Removing row 0 with -1 clamps to 0. Removing row 4 with 0 clamps to 3. An emptied list
      // gives -1, which clears.
      aList.setSelection(Math.min(Math.max(vRow + aSelectOnRemove, 0), vRows - 1));
    }
  }

  /**
   * Returns the icon that a column's imageDecision names for a row object.
   */
  static Icon getIcon(XColumn aColumn, Object aObject) {
    String vPath = aColumn == null ? null : aColumn.getImage(aObject);
    if (vPath == null) {
      return null;
    }
    // The key includes the definition path, so one relative image path under two definitions loads
    // two icons. The map is shared by all lists.
    String vKey = aColumn.getDefinitionPath() + vPath;
    if (!icons.containsKey(vKey)) {
      Icon vIcon = null;
      try {
        vIcon = new ImageIcon(aColumn.getResource(vPath));
      } catch (RuntimeException exc) {
        System.err.println(exc.getMessage());
      }
      // A failed load stores null, so the error prints once and the load is never retried.
      icons.put(vKey, vIcon);
    }
    return (Icon) icons.get(vKey);
  }

  /**
   * The rows of a table model as the texts of a column's property, for a
   * JList or a JComboBox.
   */
  abstract static class Rows extends AbstractListModel implements ComboBoxModel {

    private Object selected;

    // Shows the text of a row with the icon of the column's imageDecision.
    DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList aList, Object aValue,
          int aIndex, boolean aSelected, boolean aFocus) {
        super.getListCellRendererComponent(aList, aValue, aIndex, aSelected, aFocus);
        // The combo box draws its closed value with index -1. The row is then found by an equal
        // value, and the first match wins.
        int vRow = aIndex;
        for (int i = 0; vRow < 0 && aValue != null && i < Rows.this.getSize(); i++) {
          vRow = aValue.equals(Rows.this.getElementAt(i)) ? i : -1;
        }
        // Set after super, which clears the icon for any value that is not an icon.
        setIcon(vRow < 0 ? null : SwingList.getIcon(getColumn(), getTableModel().getObject(vRow)));
        return this;
      }
    };

    abstract XTableModel getTableModel();

    abstract XColumn getColumn();

    public int getSize() {
      // A list without a model has no rows.
      return getTableModel() == null ? 0 : getTableModel().getRows();
    }

    public Object getElementAt(int aRow) {
      Object vObject = getTableModel().getObject(aRow);
      XColumn vColumn = getColumn();
      if (vColumn == null || vColumn.getProperty() == null) {
        // Without a column or property, the row object itself is the element, and its toString is
        // shown.
        return vObject;
      }
      return getTableModel().getPropertyAsString(vObject, vColumn.getProperty());
    }

    public Object getSelectedItem() {
      return selected;
    }

    public void setSelectedItem(Object aItem) {
      selected = aItem;
      // The -1,-1 range is the ComboBoxModel signal that the selection changed, not the rows.
      fireContentsChanged(this, -1, -1);
    }

    /**
     * Tells the list of the model's data update, row update, add or remove.
     */
    void handleElementEvent(ElementEvent aEvent) {
      int vRow = aEvent instanceof TableEvent ? ((TableEvent) aEvent).getRow() : -1;
      if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED) {
        // Integer.MAX_VALUE marks every row as changed, whatever the count.
        fireContentsChanged(this, 0, Integer.MAX_VALUE);
      } else if (vRow < 0) {
        // Other events without a row are ignored.
        return;
      } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_DATA_UPDATED) {
        fireContentsChanged(this, vRow, vRow);
      } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_ADDED) {
        fireIntervalAdded(this, vRow, vRow);
      } else if (aEvent.getEventId() == TableEvent.MODEL_ITEM_REMOVED) {
        fireIntervalRemoved(this, vRow, vRow);
      }
    }
  }
}
