/*
 * Drives the filtering of a filtered table model parent from a property of a referenced element.
 * On DATA_UPDATED the element value, read through OGNL, becomes the filter text, and the parent
 * model filters again. The adapter is itself the TableModelFilter that holds that text.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.AbstractFilteredTableModel;
import com.xe.xface.core.model.table.TableModelFilter;

import ognl.Ognl;

public class TableModelFilterAdapter extends XAbstractAdapter implements
		TableModelFilter {
	private String filter;
	private String elementProperty;
	private String modelProperty;
	public TableModelFilterAdapter() {
		setElementEventIds(new int[] { XFace.DATA_UPDATED });
	}
	public String getFilter() {
		return filter;
	}
	public void setFilter(String aFilter) {
		filter = aFilter;
	}
	public String getElementProperty() {
		return elementProperty;
	}
	public void setElementProperty(String aElementProperty) {
		elementProperty = aElementProperty;
	}
	public String getModelProperty() {
		return modelProperty;
	}
	public void setModelProperty(String aModelProperty) {
		modelProperty = aModelProperty;
	}
	public void handleElementEvent(ElementEvent aElementEvent) {
		try {
			Object vData = Ognl.getValue(elementProperty, xelement);
			// A null value clears the filter. If reading the property fails, the previous filter
			// text is kept and filter() still runs.
			if (vData != null) {
				filter = vData.toString();
			} else {
				filter = null;
			}
		} catch (Exception exc) {
			System.err.println("Error mapping element property ["
					+ elementProperty + "] to model filter value.");
			exc.printStackTrace();
		}
		((AbstractFilteredTableModel) getParent()).filter();
	}
	public void handleParentEvent(ElementEvent aElementEvent) {
	}
}
