/*
 * Keeps one property of a referenced element in step with a data model in both directions, reading
 * and writing the element side through OGNL expressions. When the element reports DATA_UPDATED,
 * its value is written into the parent model under modelProperty. When the parent reports a full
 * data update, or a change to that one property, the model value is pushed back into the element.
 * The parent must be an XDataModel when modelProperty is set, and an AbstractModel otherwise.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;
import com.xe.xface.core.model.data.XDataModel;

import ognl.Ognl;

public class DefaultDataAdapter extends XAbstractAdapter {
	private String modelProperty;
	/**
	 * Only the exact text "object" makes reads keep the model's raw property object; null or any
	 * other value reads the property as a string.
	 */
	private String modelPropertyType = null;
	private String elementProperty;
	public DefaultDataAdapter() {
		setParentEventIds(new int[] { XFace.MODEL_DATA_UPDATED,
				                        XFace.MODEL_PROPERTY_UPDATED });
		setElementEventIds(new int[] { XFace.DATA_UPDATED });
	}
	public String getModelProperty() {
		return modelProperty;
	}
	public void setModelProperty(String aModelProperty) {
		modelProperty = aModelProperty;
	}
	public String getElementProperty() {
		return elementProperty;
	}
	public void setElementProperty(String aElementProperty) {
		elementProperty = aElementProperty;
	}
	public String getModelPropertyType() {
		return modelPropertyType;
	}
	public void setModelPropertyType(String aModelPropertyType) {
		modelPropertyType = aModelPropertyType;
	}
	public void handleElementEvent(ElementEvent aElementEvent) {
		try {
			// The result of the elementProperty expression is passed to setProperty as it is, so
			// this direction does no string conversion of its own.
			Object vData = Ognl.getValue(elementProperty, xelement);
			((XDataModel) getParent()).setProperty(modelProperty, vData);
		} catch (Exception exc) {
			System.err.println("Error mapping element property ["
					+ elementProperty + "] to model property [" + modelProperty
					+ "].");
			exc.printStackTrace();
		}
	}
	public void handleParentEvent(ElementEvent aElementEvent) {
		int vEventId = aElementEvent.getEventId();
		try {
			if (XFace.MODEL_DATA_UPDATED == vEventId) {
				Object vData = null;
				// With no modelProperty, the model's whole data object is bound to the element
				// instead of a single property.
				if (modelProperty != null) {
					if (modelPropertyType != null
							&& modelPropertyType.equals("object")) {
						vData = ((XDataModel) getParent())
								.getProperty(modelProperty);
					} else {
						vData = ((XDataModel) getParent())
								.getPropertyAsString(modelProperty);
					}
				} else {
					vData = ((AbstractModel) getParent()).getData();
				}
				Ognl.setValue(elementProperty, xelement, vData);
			} else if (XFace.MODEL_PROPERTY_UPDATED == vEventId && modelProperty != null) {
				ModelPropertyEvent vEvent = (ModelPropertyEvent) aElementEvent;
				// Events for other properties are ignored, so a change to "city" leaves an element
				// bound to "name" untouched.
				if (vEvent.getProperty().equals(modelProperty)) {
					Ognl.setValue(elementProperty, xelement, vEvent.getValue());
				}
			}
		} catch (Exception exc) {
			System.err.println("Error mapping model property ["
					+ modelProperty + "] to element property [" + elementProperty
					+ "].");
			exc.printStackTrace();
		}
	}
}
