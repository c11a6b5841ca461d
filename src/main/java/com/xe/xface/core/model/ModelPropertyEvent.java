package com.xe.xface.core.model;

import com.xe.xface.core.XElement;

/**
 * XDataModel.setProperty fires this only after a set succeeds. The value is the raw object passed
 * in, before any conversion such as XMLDataModel's toString.
 */
public class ModelPropertyEvent extends ModelEvent {
    // This model event is to wrap the info for a
    // data model property being updated
    private Object value;
    private String property;

    public ModelPropertyEvent(int aEventId, XElement aSource,
            String aProperty, Object aValue) {
        super(aEventId, aSource);
        value = aValue;
        property = aProperty;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String aProperty) {
        property = aProperty;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object aValue) {
        value = aValue;
    }
}
