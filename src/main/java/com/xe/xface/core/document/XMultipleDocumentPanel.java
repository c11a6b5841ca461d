package com.xe.xface.core.document;

import com.xe.xface.core.XApplication;
import com.xe.xface.core.XApplicationSupport;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.model.data.XDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * XMultipleDocumentPanel provides the model
 * for a collection of documents being displayed on the screen.
 * Subclasses implement how documents are added, removed and activated in the view.
 *
 */
public abstract class XMultipleDocumentPanel extends XContainer
{
	/**
	 * Holder of the documentFactory.
	 */
	private XDocumentFactory documentFactory;

	/**
	 * Keep the list of all open documents.
	 */
	List documentList = new ArrayList();

	/**
	 * Fast map lookup for open documents.
	 */
	private Map documentMap = new HashMap();

	/**
	 * The document that is under focus and has the active pane.
	 */
	XDocument current;

	/**
	 * The integer position of the document that currently has focus.
	 */
	int currentPos = -1;

	public XDocumentFactory getDocumentFactory()
	{
		return documentFactory;
	}

	public void setDocumentFactory(XDocumentFactory aDocumentFactory)
	{
		documentFactory = aDocumentFactory;
	}

	/**
	 * Adds a previously opened or newly created document to the list of
	 * documents opened within this editor and makes it current.
	 */
	public void addDocument(XDocument aDocument)
	{
		// A null document is ignored.
		if (aDocument != null)
		{
			documentList.add(aDocument);

			int vPosition = documentList.size() - 1;
			// The parent must be set before getEditor below, since the editor is built under the
			// document's parent.
			aDocument.setParent(this);

			addDocumentImpl(vPosition, aDocument);

			/*
			 * Link the editor's model to the document.
			 */
			XDataModel vModel = (XDataModel) aDocument.getEditor().getChild("model");
			// The editor must have a child named "model", or this fails.
			aDocument.setModel(vModel);

			/*
			 * Activate the document.
			 */
			setCurrent(aDocument);

			// Keyed by path, so open can find documents that are already open. Adding a second
			// document with the same path keeps both in the list, but the map keeps only the later
			// one.
			documentMap.put(aDocument.getPath(), aDocument);
		}
	}

	public abstract void addDocumentImpl(int aPosition, XDocument aDocument);

	public abstract void removeDocumentImpl(int aPosition, XDocument aDocument);

	public abstract void setCurrentImpl(int aPosition, XDocument aDocument);

	public XDocument getCurrent()
	{
		return current;
	}

	public XDocument getDocument(int aIndex)
	{
		return (XDocument) documentList.get(aIndex);
	}

	public void setCurrent(int aPosition)
	{
		// An out-of-range position throws before any state changes.
		current = (XDocument) documentList.get(aPosition);

		setCurrentImpl(aPosition, current);

		currentPos = aPosition;
	}

	/**
	 * Makes the given document the current one.
	 */
	public void setCurrent(XDocument aDocument)
	{
		// indexOf matches by path, so the first document with an equal path is found. If none is
		// found, -1 is passed on.
		int vPos = documentList.indexOf(aDocument);
		current = aDocument;
		currentPos = vPos;

		setCurrentImpl(vPos, aDocument);
	}

	/**
	 * Removes a document from the list and from the view.
	 */
	public void removeDocument(int aPosition)
	{
		XDocument vDocument = (XDocument) documentList.get(aPosition);

		// The view is told first, while the position still matches the list.
		removeDocumentImpl(aPosition, vDocument);
		documentList.remove(aPosition);
		documentMap.remove(vDocument.getPath());
	}

	/**
	 * Removes a document from the list and from the view.
	 */
	public void removeDocument(XDocument aDocument)
	{
		int vPos = documentList.indexOf(aDocument);

		removeDocumentImpl(vPos, aDocument);
		// Removal matches by path, as indexOf does.
		documentList.remove(aDocument);
		documentMap.remove(aDocument.getPath());
	}

	/**
	 * Closes the current document, asking whether to save it first
	 * when it has been modified.
	 */
	public void handleDocumentClose()
	{
		XDocument vDocument = getCurrent();

		if (vDocument != null)
		{
			if (!vDocument.isModified())
			{
				removeDocument(vDocument);

				// After a close, the first remaining document becomes current. With none left,
				// current is null and currentPos is -1.
				if (documentList.size() > 0)
				{
					setCurrent(0);
				}
				else
				{
					current = null;
					currentPos = -1;
				}

				broadcastElementEvent(XFace.CLOSE);
			}
			else
			{
				boolean vCanCloseDocument = true;
				XApplication vApplication = (XApplication) findRoot();
				int vAnswer = XApplication.getSupport().showDialogBox(
					this,
					"Save File",
					vDocument.getTitle() + " has been modified.  Save changes?",
					XApplicationSupport.DIALOG_YES_NO_CANCEL);

				// 0 saves and then closes, 1 closes without saving, and any other answer keeps the
				// document open.
				if (vAnswer == 0)
				{
					// A failed save shows an error and keeps the document open.
					vCanCloseDocument = tryToSaveDocument(vDocument);
				}
				else if (vAnswer == 1)
				{
					vCanCloseDocument = true;
				}
				else
				{
					// prevents the window from closing
					vCanCloseDocument = false;
				}

				if (vCanCloseDocument)
				{
					removeDocument(vDocument);

					broadcastElementEvent(XFace.CLOSE);

					if (documentList.size() > 0)
					{
						setCurrent(0);
					}
					else
					{
						current = null;
						currentPos = -1;
					}
				}
			}
		}
	}

	private boolean tryToSaveDocument(XDocument aDocument)
	{
		try
		{
			aDocument.save();
			return true;
		}
		catch (Exception exc)
		{
			XApplication.getSupport().showDialogBox(
				this,
				"Error",
				exc.getMessage(),
				XApplicationSupport.DIALOG_ERROR);
			return false;
		}
	}

	//
	// event handling
	//

	/**
	 * Called when a document has been closed; broadcasts the close event.
	 */
	public void handleDocumentClosed(XDocument aDocument)
	{
		broadcastElementEvent(XFace.CLOSE);
	}

	/**
	 * Called when a document has been activated; broadcasts the activation event.
	 */
	public void handleDocumentActivated(XDocument aDocument)
	{
		broadcastElementEvent(XFace.ACTIVATE);
	}

	public void updateWindowMenu()
	{
	}

	//
	// callback methods
	//

	/**
	 * Open a document and add it to the document structure.
	 * If it is already open, it becomes the current document.
	 * @param aPath The path for this document.
	 * @param aType The document type.
	 * @return The document after being opened.
	 */
	public XDocument open(String aPath, String aType) throws Exception
	{
		// An already open path is only made current and is not read again.
		XDocument vDocument = (XDocument) documentMap.get(aPath);

		if (vDocument == null)
		{
			vDocument = documentFactory.openDocument(aPath, aType);
			addDocument(vDocument);
		}
		else
		{
			setCurrent(vDocument);
		}

		return vDocument;
	}

	/**
	 * Saves changes to all the documents in the session.
	 */
	public void saveAll() throws Exception
	{
		XDocument vDocument;
		Iterator vIterator = documentList.iterator();

		while (vIterator.hasNext())
		{
			vDocument = (XDocument) vIterator.next();
			// Stops at the first failure. Documents before it stay saved.
			vDocument.save();
		}
	}

	/**
	 * Adds the child and remembers it when it is a document factory.
	 */
	public void addChild(XElement aElement)
	{
		super.addChild(aElement);
		if (aElement instanceof XDocumentFactory)
		{
			// The last factory child added is the one used.
			documentFactory = (XDocumentFactory) aElement;
		}
	}
}
