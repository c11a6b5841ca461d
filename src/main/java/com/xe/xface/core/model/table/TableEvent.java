package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;
import com.xe.xface.core.model.ModelEvent;

/**
 * <p>
 * An event class that is used by table models to broadcast
 * changes of single rows to listeners.
 * </p>
 */
public class TableEvent extends ModelEvent {
    /**
     * For these ids, getRow is in the source's own numbering; for a filtered model, that is its
     * visible rows.
     */
    public static final int MODEL_ITEM_DATA_UPDATED = 201;
    public static final int MODEL_ITEM_ADDED = 202;
    public static final int MODEL_ITEM_REMOVED = 203;
    
    // -1 when the event is not about a single row
    private int row = -1;

    /**
     * Without a row argument, the row stays -1.
     */
    public TableEvent(int aEventId) {
        super(aEventId);
    }

    public TableEvent(int aEventId, XElement aSource) {
        super(aEventId, aSource);
    }
    
    public TableEvent(int aEventId, XElement aSource, int aRow) {
        super(aEventId, aSource);
        row = aRow;
    }

    public int getRow() {
        return row;
    }
}
