/*
 * Table model that copies an array or collection into an internal row list and serves rows, and
 * OGNL properties of those rows, from that list. The object given to setData is kept and returned
 * by getData, while add, remove and move change only the list. Each row change broadcasts a
 * TableEvent with the affected row index, and setData broadcasts the whole-model update.
 */
package com.xe.xface.core.model.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ognl.Ognl;

public class DefaultTableModel extends XTableModel {
    protected Object object;
    // ADD AND REMOVE WILL MODIFY THIS LIST.
    protected List list = new ArrayList();

    public void setData(Object aObject) {
        object = aObject;
        // Clearing first means an unsupported type leaves an empty table instead of the previous
        // rows.
        list.clear();
        try {
            // Only object arrays qualify; a primitive array such as int[] falls through to the
            // unsupported branch.
            if (aObject instanceof Object[]) {
                Object[] vArray = (Object[]) aObject;
                for (int i = 0; i < vArray.length; i++) {
                    list.add(vArray[i]);
                }
            } else if (aObject instanceof Collection) {
                Collection vCol = (Collection) aObject;
                // addAll copies the element references, so later changes to the given collection
                // do not alter the rows.
                list.addAll(vCol);
            } else {
                System.err.println("Unsupported data type");
            }
        } catch (Exception exc) {
            System.err.println("Error setting data");
            exc.printStackTrace();
        }
        // Sent even for unsupported data, so views refresh to the empty table.
        this.broadcastElementEvent(modelDataUpdatedEvent);
    }

    public Object getData() {
        // the original object
        return object;
    }

    public int getRows() {
        return list.size();
    }

    public Object getObject(int aRow) {
        // A row outside 0 to getRows()-1 makes the list throw IndexOutOfBoundsException.
        return this.list.get(aRow);
    }

    public Object getProperty(Object aObject, String aProperty) {
        if (aObject != null) {
            try {
                return Ognl.getValue(aProperty, aObject);
            } catch (Exception exc) {
                System.err.println("Error getting the property ["
                        + aProperty + "] from the object.");
                exc.printStackTrace();
            }
        }
        return null;
    }

    public boolean setProperty(Object aObject, String aProperty,
            Object aValue) {
        if (aObject != null) {
            try {
                Ognl.setValue(aProperty, aObject, aValue);
                return true;
            } catch (Exception exc) {
                System.err.println("Error getting the property ["
                        + aProperty + "] from the object.");
                exc.printStackTrace();
            }
        }
        // Reached for a null object or a failed OGNL write.
        return false;
    }

    public String getPropertyAsString(Object aObject, String aProperty) {
        Object vObject = this.getProperty(aObject, aProperty);
        if (vObject != null) {
            return vObject.toString();
        }
        return null;
    }

    // ADDS OBJECTS DIRECTLY TO THE LIST, THE ORIGINAL
    // OBJECT RETURNED BY <getData> IS KEPT INTACT
    public void addObject(Object aObject) {
        if (aObject != null) {
            list.add(aObject);
            // The new row is always last, so its index is the size minus one after the add.
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_ADDED, this, list.size() - 1));
        }
    }

    public void removeObject(int aRow) {
        // Out-of-range rows are ignored and no event is sent.
        if (aRow >= 0 && aRow < list.size()) {
            this.list.remove(aRow);
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_REMOVED, this, aRow));
        }
    }

    public boolean moveUp(int aRow) {
        // Row 0 cannot move up; with rows [a,b,c], moveUp(2) removes c and reinserts it at 1,
        // giving [a,c,b] and update events for rows 1 and 2.
        if (aRow > 0 && aRow < list.size()) {
            Object vObject = this.list.remove(aRow);
            this.list.add(aRow - 1, vObject);
            // BOTH ROWS CHANGED
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow - 1));
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow));
            return true;
        }
        return false;
    }

    public boolean moveDown(int aRow) {
        // The last row cannot move down; the row below is taken out and reinserted at aRow, so
        // [a,b,c] with moveDown(0) gives [b,a,c].
        if (aRow >= 0 && aRow < list.size() - 1) {
            Object vObject = this.list.remove(aRow + 1);
            this.list.add(aRow, vObject);

            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow));
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow + 1));
            return true;
        }
        return false;
    }
}
