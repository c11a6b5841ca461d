package com.xe.xface.core.document;

import com.xe.xface.Builder;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.model.data.XDataModel;

/**
 * This represents an open document.
 *
 */
public abstract class XDocument extends XElement
{
	/** The loaded document. */
	private Object data;

	/** The data model for managing the document. */
	private XDataModel model;

	/** The root container for building the editor. */
	private XContainer editor;

	/** When set to true, the document has been changed, but the changes haven't been saved. */
	private boolean modified;

	public XDocument(Object aData)
	{
		data = aData;
		// Every document gets the id "document".
		setId("document");
	}

	/**
	 * Access the data for the document.
	 * @return An object containing the document.
	 */
	public Object getData()
	{
		return data;
	}

	public void setData(Object aData)
	{
		data = aData;
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean aModified)
	{
		modified = aModified;
	}

	public XDataModel getModel()
	{
		return model;
	}

	public void setModel(XDataModel aModel)
	{
		model = aModel;
		// The model must not be null. The current data is pushed into it here only, so data set
		// later with setData is not passed on.
		model.setData(data);
	}

	public XContainer getEditor()
	{
		// The editor is built once, on first use, under the document's parent. If the build fails,
		// the trace is printed, null is returned and the next call tries again.
		if (editor == null)
		{
			try
			{
				editor = (XContainer) Builder.getBuilder().build(getEditorPath(), getParent(), this);
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
		return editor;
	}

	/**
	 * Get the path to the editor for this document type.
	 * @return The path.
	 */
	public abstract String getEditorPath();

	/**
	 * Gets the path to the document.
	 * @return The file path and name (or url).
	 */
	public abstract String getPath();

	/**
	 * Get the text for the title of this document.
	 * @return The text.
	 */
	public abstract String getTitle();

	/**
	 * Get the path to the icon used when this document is in a tree or tab, for example.
	 * @return The file path and name.
	 */
	public abstract String getImage();

	/**
	 * Save the document.
	 * @throws Exception When the document can't be saved.
	 */
	public void save() throws Exception
	{
		saveImpl();
		// The modified flag is cleared only once saveImpl returns, so a failed save leaves it set.
		setModified(false);
	}

	/**
	 * Implement this one to write the document data.
	 */
	public abstract void saveImpl() throws Exception;

	public void initPeer()
	{
		// do nothing
	}

	public Object getPeer()
	{
		return null;
	}

	/**
	 * Determines if this document is equal to the one passed in.
	 * @param obj The document being compared.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof XDocument)
		{
			XDocument vDocument = (XDocument) obj;
			String vPath1 = getPath();
			String vPath2 = vDocument.getPath();
			// Documents are equal when their paths are equal, so getPath must not return null
			// here.
			return (vPath1.equals(vPath2));
		}
		return false;
	}
}
