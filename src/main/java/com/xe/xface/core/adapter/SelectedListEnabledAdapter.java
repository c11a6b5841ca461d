/*
 * Enables or disables the parent element according to the state of a referenced XList and its
 * table model. The state is checked again on each row selection in the list. An extra listener
 * added in initPeer also checks it whenever the list's model reports MODEL_DATA_UPDATED. The mode
 * set by setSelection chooses the rule, and setEnabled is called only when the new state differs
 * from the current one.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.table.XTableModel;

public class SelectedListEnabledAdapter extends XAbstractAdapter {
	public static final int SINGLE = 0;
	public static final int MULTIPLE = 1;
	public static final int BOTH = 2;
	public static final int EXISTS = 3;
	public static final int DOES_NOT_EXIST = 6;
	public static final int NOT_FIRST = 4;
	public static final int NOT_LAST = 5;
	private int selectionType;
	public SelectedListEnabledAdapter() {
		setElementEventIds(new int[] { XFace.SELECT_ROW });
	}
	/**
	 * Matching ignores case, so "Not_Last" gives NOT_LAST; any other text, such as "first", falls
	 * back to SINGLE, and null throws NullPointerException.
	 */
	public void setSelection(String aSelection) {
		if (aSelection.equalsIgnoreCase("multiple")) {
			selectionType = SelectedListEnabledAdapter.MULTIPLE;
		} else if (aSelection.equalsIgnoreCase("both")) {
			selectionType = SelectedListEnabledAdapter.BOTH;
		} else if (aSelection.equalsIgnoreCase("exists")) {
			selectionType = SelectedListEnabledAdapter.EXISTS;
		} else if (aSelection.equalsIgnoreCase("does_not_exist")) {
			selectionType = SelectedListEnabledAdapter.DOES_NOT_EXIST;
		} else if (aSelection.equalsIgnoreCase("not_first")) {
			selectionType = SelectedListEnabledAdapter.NOT_FIRST;
		} else if (aSelection.equalsIgnoreCase("not_last")) {
			selectionType = SelectedListEnabledAdapter.NOT_LAST;
		} else {
			selectionType = SelectedListEnabledAdapter.SINGLE;
		}
	}
	public void initPeer() {
		super.initPeer();
		xelement = findElement(element);
		XList vList = (XList) xelement;
		XTableModel vModel = vList.getModel();
		// Re-evaluate the enabled state when the list's model data changes
		vModel.addElementEventListener(new ElementEventListener() {
			public void handleElementEvent(ElementEvent aEvent) {
				// Shares the inherited inUpdate flag, so a model update raised while another
				// handler of this adapter runs is not checked again.
				if (!inUpdate) {
					inUpdate = true;
					if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED)
						SelectedListEnabledAdapter.this
								.handleElementEvent(aEvent);
					inUpdate = false;
				}
			}
		});
	}
	public void handleElementEvent(ElementEvent aElementEvent) {
		XList vTable = (XList) xelement;
		XTableModel vModel = vTable.getModel();
		XElement vParent = getParent();
		boolean vStatus = false;
		if (selectionType == SelectedListEnabledAdapter.EXISTS) {
			if (vModel.getRows() > 0) {
				vStatus = true;
			}
		} else if (selectionType == SelectedListEnabledAdapter.DOES_NOT_EXIST) {
			if (vModel.getRows() == 0) {
				vStatus = true;
			}
		} else if (selectionType == SelectedListEnabledAdapter.NOT_FIRST) {
			if (vModel.getRows() == 0) {
				vStatus = false;
			} else {
				int vSelection = vTable.getSelectedRow();
				// Row 0 or no selection disables the parent; with 3 rows, selecting row 1 or row 2
				// enables it.
				if (vSelection < 1) {
					vStatus = false;
				} else {
					vStatus = true;
				}
			}
		} else if (selectionType == SelectedListEnabledAdapter.NOT_LAST) {
			int vRows = vModel.getRows();
			if (vRows == 0) {
				vStatus = false;
			} else {
				int vSelection = vTable.getSelectedRow();
				// With 3 rows the last index is 2, so selecting row 0 or 1 enables the parent,
				// while row 2 or no selection disables it.
				if (vSelection < 0 || vSelection == vRows - 1) {
					vStatus = false;
				} else {
					vStatus = true;
				}
			}
		} else {
			// SINGLE, MULTIPLE and BOTH share this rule: the parent is enabled only when a row is
			// selected and the model holds a non-null object at that row.
			int vRow = vTable.getSelectedRow();
			if (vRow < 0) {
				vStatus = false;
			} else {
				Object vObject = vTable.getModel().getObject(vRow);
				if (vObject == null) {
					vStatus = false;
				} else {
					vStatus = true;
				}
			}
		}
		if (vStatus != vParent.isEnabled()) {
			vParent.setEnabled(vStatus);
		}
	}
	public void handleParentEvent(ElementEvent aElementEvent) {
	}
}
