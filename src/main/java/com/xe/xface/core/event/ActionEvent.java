package com.xe.xface.core.event;

import com.xe.xface.core.XElement;

/**
 * An element event fired by a button, carrying the keyboard modifiers that
 * were held down when the button was activated.
 */
public class ActionEvent extends ElementEvent {

    private int modifiers;

    /**
     * The modifiers are stored unchanged and the event has no setter, so they stay fixed once it
     * is built.
     */
    public ActionEvent(int aEventId, XElement aSource, int aModifiers) {
        super(aEventId, aSource);
        modifiers = aModifiers;
    }

    /**
     * Returns the modifiers held down when the action happened.
     * @return the modifiers held down when the action happened.
     */
    public int getModifiers() {
        return modifiers;
    }
}
