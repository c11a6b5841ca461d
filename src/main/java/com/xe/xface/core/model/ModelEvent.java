package com.xe.xface.core.model;

import com.xe.xface.core.XElement;
import com.xe.xface.core.event.ElementEvent;

/**
 * <p>
 * An event class that is used by <code>AbstractModel</code> models
 * to broadcast events to listeners.
 * </p>
 * <p>
 * The <code>source</code> element is the model that fired the event.
 * <br>
 * </p>
 */
public class ModelEvent extends ElementEvent {

    /**
     * The source is left null, as in AbstractModel's static event, so listeners cannot rely on
     * getSource.
     */
    public ModelEvent(int aEventId) {
        super(aEventId);
    }

    public ModelEvent(int aEventId, XElement aSource) {
        super(aEventId, aSource);

    }
}
