package com.xe.xface.core.event;

import com.xe.xface.core.XElement;

/**
 * <p>
 * An event class that is used to broadcast events to any listeners that
 * are interested.  The eventId is an <code>int</code> identifying the kind
 * of event.
 * </p>
 * <p>
 * The <code>source</code> element is the element that fired the event.
 * <br>
 * </p>
 */
public class ElementEvent {
    
    /**
     * The class has no setters, so an event's id, source and data are fixed at construction.
     */
    private int eventId;
    private XElement source;
    private Object data;

    /**
     * Source and data stay null here, so getSource and getData return null.
     */
    public ElementEvent(int aEventId) {
        eventId = aEventId;
    }

    public ElementEvent(int aEventId, XElement aSource) {
        eventId = aEventId;
        source = aSource;
    }

    /**
     * The data is an arbitrary payload that listeners must cast themselves.
     */
    public ElementEvent(int aEventId, XElement aSource, Object aData) {
        eventId = aEventId;
        source = aSource;
        data = aData;
    }

    /**
     * Returns the id of this event.
     * @return the id of this event.
     */
    public int getEventId() {
        return eventId;
    }
    
    /**
     * Returns the source of the event as a <code>XElement</code>. 
     * The <code>XElement</code> could be null if it was not 
     * specified.
     * @return a XElement representing the source of the event.
     */
    public XElement getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }
    
}
