/*
 * Base for models that hold data and announce changes; subclasses supply setData and getData, and
 * the listener events carry this model or no source.
 */
package com.xe.xface.core.model;

import com.xe.xface.core.XContainer;
import com.xe.xface.core.XFace;

public abstract class AbstractModel extends XContainer {
    // Event id 100: the model's data was updated
    public static final ModelEvent staticModelDataUpdatedEvent = new ModelEvent(
            XFace.MODEL_DATA_UPDATED);
    /**
     * Per-instance event with this model as its source, unlike the shared static one.
     */
    public final ModelEvent modelDataUpdatedEvent = new ModelEvent(
            XFace.MODEL_DATA_UPDATED, this);

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String aType) {
        type = aType;
    }

    public abstract void setData(Object aData);

    public abstract Object getData();
}
