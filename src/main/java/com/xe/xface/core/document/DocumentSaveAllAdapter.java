/*
 * Responds to ACTION events by saving every open document in the parent multiple-document panel;
 * any failure is printed and shown in an error dialog.
 */
package com.xe.xface.core.document;

import com.xe.xface.core.XApplication;
import com.xe.xface.core.XApplicationSupport;
import com.xe.xface.core.XFace;
import com.xe.xface.core.adapter.XAbstractAdapter;
import com.xe.xface.core.event.ElementEvent;

/**
 * Saves all documents of the parent panel.
 */
public class DocumentSaveAllAdapter extends XAbstractAdapter
{
	public DocumentSaveAllAdapter()
	{
		setElementEventIds(new int[] { XFace.ACTION });
	}

	public void handleElementEvent(ElementEvent aElementEvent)
	{
		try
		{
			// The parent must be an XMultipleDocumentPanel; otherwise the ClassCastException is
			// caught below and shown as an error.
			XMultipleDocumentPanel vDocumentPanel = (XMultipleDocumentPanel) getParent();
			vDocumentPanel.saveAll();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			XApplication.getSupport().showDialogBox(this, "Error", exc.getMessage(), XApplicationSupport.DIALOG_ERROR);
		}
	}

	/**
	 * Events coming from the parent are ignored.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
	}
}
