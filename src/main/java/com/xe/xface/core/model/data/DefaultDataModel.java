/*
 * Keeps an arbitrary object as model data and reads or writes its properties through OGNL
 * expressions. setData notifies listeners with the data-updated event, and the inherited
 * setProperty broadcasts only when setPropertyImpl reports success.
 */
package com.xe.xface.core.model.data;

import ognl.Ognl;

public class DefaultDataModel extends XDataModel {
    Object object;

    public void setData(Object aObject) {
        object = aObject;
        this.broadcastElementEvent(modelDataUpdatedEvent);
    }

    public Object getData() {
        return object;
    }

    public Object getProperty(Object aObject, String aProperty) {
        if (aObject != null) {
            try {
                // The property text is an OGNL expression evaluated against aObject, so a chained
                // path such as a.b navigates nested getters.
                return Ognl.getValue(aProperty, aObject);
            } catch (Exception exc) {
                System.err.println("Error getting the property ["
                        + aProperty + "].");
            }
        }
        // A null object and a failed lookup both give null, so callers cannot tell them apart.
        return null;
    }

    public String getPropertyAsString(Object aObject, String aProperty) {
        Object vObject = this.getProperty(aObject, aProperty);
        if (vObject != null) {
            return vObject.toString();
        }
        return null;
    }
    
    public boolean setPropertyImpl(Object aObject, String aProperty, Object aValue) {
        try {
            Ognl.setValue(aProperty, aObject, aValue);
            // Returning false stops XDataModel.setProperty from broadcasting a property event.
            return true;
        }
        catch (Exception exc) {
            System.err.println("Error setting the property ["
                    + aProperty + "].");
            exc.printStackTrace();
        }
        return false;
    }

    public void initPeer() {
        // DO NOTHING
    }

    public Object getPeer() {
        return null;
    }
}
