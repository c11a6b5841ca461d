/*
 * Abstract data model whose property access works on an explicit object or, through the shorter
 * overloads, on whatever getData currently returns. Writes go through setPropertyImpl, and a
 * ModelPropertyEvent with property and value is broadcast only when it returns true, so failed
 * writes stay silent.
 */
package com.xe.xface.core.model.data;

import com.xe.xface.core.XFace;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;

public abstract class XDataModel extends AbstractModel {
    public abstract Object getProperty(Object aObject, String aProperty);

    public abstract String getPropertyAsString(Object aObject,
            String aProperty);

    public abstract boolean setPropertyImpl(Object aObject, String aProperty, Object aValue);

    // This wraps the set property call, to broadcast an event (id 101)
    public void setProperty(Object aObject, String aProperty, Object aValue) {
        if (setPropertyImpl(aObject, aProperty, aValue)) {
            broadcastElementEvent(new ModelPropertyEvent(
                    XFace.MODEL_PROPERTY_UPDATED, this,
                    aProperty, aValue));
        }
    }

    public Object getProperty(String aProperty) {
        return this.getProperty(this.getData(), aProperty);
    }

    public String getPropertyAsString(String aProperty) {
        return this.getPropertyAsString(this.getData(), aProperty);
    }

    /**
     * Writes into the current data object; with no data set, the object passed on is null.
     */
    public void setProperty(String aProperty, Object aValue) {
        this.setProperty(this.getData(), aProperty, aValue);
    }

}
