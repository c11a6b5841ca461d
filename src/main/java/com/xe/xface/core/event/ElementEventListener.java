package com.xe.xface.core.event;

/**
 * <p>
 * The listener that is notified when <code>XElement</code>s fire events.
 * <br>
 * </p>
 */
public interface ElementEventListener {

    /**
     * A listener gets every event its source fires, so it should check getEventId first.
     */
    public void handleElementEvent(ElementEvent aEvent);

}
