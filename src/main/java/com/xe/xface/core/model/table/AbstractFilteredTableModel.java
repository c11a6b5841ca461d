package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

/**
 * list holds the child model's rows that pass matchesFilter, and rows maps each visible row to its
 * index in the child. The class listens to the child so that a data update re-filters.
 */
public abstract class AbstractFilteredTableModel extends DefaultTableModel
        implements ElementEventListener {
    // The model that is filtered
    protected XTableModel model;
    // Maps each filtered row to its row in the underlying model
    private int[] rows;

    /**
     * The child broadcasts id 100, and handleElementEvent turns that into a filter run.
     */
    public void setData(Object aObject) {
        model.setData(aObject);
    }

    // Filters the table... 
    public void filter() {
        // The list is cleared even without a model, which leaves an empty view, and then no event
        // is broadcast.
        list.clear();
        if (model != null) {
            int vRows = model.getRows();
            int vPos = 0;
            // The array is sized for every model row, but only the first list.size() entries are
            // valid; for example, 5 rows where rows 1 and 3 match give {1, 3, 0, 0, 0}.
            rows = new int[vRows];

            for (int i = 0; i < vRows; i++) {
                Object vObject = model.getObject(i);
                if (matchesFilter(vObject)) {
                    rows[vPos] = i;
                    vPos++;
                    list.add(vObject);
                }
            }
            broadcastElementEvent(modelDataUpdatedEvent);
        }
    }

    public abstract boolean matchesFilter(Object aObject);

    public Object getData() {
        // Returns the unfiltered data
        return model.getData();
    }

    public Object getProperty(Object aObject, String aProperty) {
        return model.getProperty(aObject, aProperty);
    }

    public String getPropertyAsString(Object aObject, String aProperty) {
        return model.getPropertyAsString(aObject, aProperty);
    }

    public boolean setProperty(Object aObject, String aProperty,
            Object aValue) {
        return model.setProperty(aObject, aProperty, aValue);
    }

    public void addObject(Object aObject) {
        model.addObject(aObject); // ADD TO THE REAL MODEL
        // copy rows to a new row list with one more row
        int vRowCount = list.size();

        // Example: rows {1, 3} and a model that grows to 6 rows give {1, 3, 5}. The new object is
        // shown even if it fails the filter, until the next filter run.
        int[] newRows = new int[vRowCount + 1];
        for (int i = 0; i < vRowCount; i++) {
            newRows[i] = rows[i];
        }
        // This holds because both shown models append new objects at the end.
        newRows[vRowCount] = model.getRows() - 1; // index of the new object in the model

        rows = newRows;
        // ADD TO FILTERED MODEL, THIS WILL BROADCAST TO
        // ALL OTHER LISTENERS
        super.addObject(aObject);
    }

    /**
     * The model row is removed before super.removeObject, while rows still uses the old indices.
     */
    public void removeObject(int aRow) {
        // REMOVE FROM MAIN LIST
        model.removeObject(rows[aRow]);
        // shift the following rows up and decrement their model index
        int vSize = list.size();
        // Later entries shift left and drop by one, because the model lost a row; for example,
        // removing row 0 from {1, 3, 5} leaves {2, 4}.
        for (int i = aRow + 1; i < vSize; i++) {
            rows[i - 1] = rows[i] - 1;
        }
        super.removeObject(aRow);
    }

    public void addChild(XElement aElement) {
        super.addChild(aElement);
        if (aElement instanceof XTableModel) {
            model = (XTableModel) aElement;
            model.addElementEventListener(this);
        }
    }

    /**
     * Example: with rows {1, 4}, moveUp(1) calls model.moveUp for 4, 3 and 2, leaving the object
     * at model index 1, directly above its former visible neighbour.
     */
    public boolean moveUp(int aRow) {
        if (aRow > 0) {
            // MOVE PAST THE VISIBLE ROW ABOVE
            for (int i = rows[aRow], vAbove = rows[aRow - 1]; i > vAbove; i--) {
                model.moveUp(i);
            }
            // Row events (201) from the child do not trigger filtering, so rows is rebuilt here.
            filter(); // RE-FILTER
            return true;
        }
        return false;
    }

    /**
     * Example: with rows {1, 4}, moveDown(0) calls model.moveDown for 1, 2 and 3, moving the
     * object to index 4, just past its neighbour.
     */
    public boolean moveDown(int aRow) {
        if (aRow >= 0 && aRow < list.size() - 1) {
            // MOVE PAST THE VISIBLE ROW BELOW
            for (int i = rows[aRow], vBelow = rows[aRow + 1]; i < vBelow; i++) {
                model.moveDown(i);
            }
            filter(); // RE-FILTER
            return true;
        }
        return false;
    }

    /**
     * Only id 100 re-filters. Add, remove and move keep rows in step themselves, so the child's
     * row events are ignored.
     */
    public void handleElementEvent(ElementEvent aEvent) {
        // 100: model data updated
        if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED) {
            this.filter();
        }
    }
}
