/*
 * Hides the parent whenever the referenced element fires one of the events named through setEvent.
 * The parent must implement Hideable; if it does not, each such event ends in a RuntimeException
 * that names the parent's class.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.Hideable;
import com.xe.xface.core.event.ElementEvent;

public class DoHideAdapter extends XAbstractAdapter {

	private String event;

	public String getEvent() {
		return event;
	}

	public void setEvent(String aEvent) {
		event = aEvent;
		int[] vIds = getEventIds(event);
		setElementEventIds(vIds);
	}

	public void handleElementEvent(ElementEvent aElementEvent) {
		Object vParent = getParent();
		if (vParent instanceof Hideable) {
			((Hideable) vParent).hide();
		} else {
			throw new RuntimeException("Unable to hide parent because the"
					+ " XElement [" + vParent.getClass().getName() + "] is not"
					+ " an instanceof Hideable");
		}
	}

	public void handleParentEvent(ElementEvent aElementEvent) {
	}

}
