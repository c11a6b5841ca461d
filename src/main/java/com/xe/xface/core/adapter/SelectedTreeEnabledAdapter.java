/*
 * Enables the parent element only while a referenced XTree has a selected object. The check runs
 * on each node selection. A listener added to the tree model in initPeer also runs it on
 * MODEL_DATA_UPDATED. setEnabled is called only when the state changes.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.tree.XTreeModel;

public class SelectedTreeEnabledAdapter extends XAbstractAdapter {
	public SelectedTreeEnabledAdapter() {
		setElementEventIds(new int[] { XFace.SELECT_NODE });
	}
	public void initPeer() {
		super.initPeer();
		xelement = findElement(element);
		XTree vTree = (XTree) xelement;
		XTreeModel vModel = vTree.getModel();
		// Re-evaluate the enabled state when the tree's model data changes
		vModel.addElementEventListener(new ElementEventListener() {
			public void handleElementEvent(ElementEvent aEvent) {
				// Uses the inherited inUpdate flag, so a data update raised while another handler
				// of this adapter runs is skipped.
				if (!inUpdate) {
					inUpdate = true;
					if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED)
						SelectedTreeEnabledAdapter.this
								.handleElementEvent(aEvent);
					inUpdate = false;
				}
			}
		});
	}
	public void handleElementEvent(ElementEvent aElementEvent) {
		XElement vParent = getParent();
		XTree vTree = (XTree) xelement;
		Object vSelection = vTree.getSelectedObject();
		boolean vStatus = vSelection != null;
		if (vStatus != vParent.isEnabled()) {
			vParent.setEnabled(vStatus);
		}
	}
	public void handleParentEvent(ElementEvent aElementEvent) {
	}
}
