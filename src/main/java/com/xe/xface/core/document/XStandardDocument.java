package com.xe.xface.core.document;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Document with settable path, type, image and editor path,
 * saved by Java serialization.
 */
public class XStandardDocument extends XDocument
{
	private String image;
	private String editorPath;
	private String path;
	private String type;

	public XStandardDocument()
	{
		// No data. Used for templates and for new documents.
		super(null);
	}

	public XStandardDocument(Object aData)
	{
		super(aData);
	}

	public String getEditorPath()
	{
		return editorPath;
	}

	public void setEditorPath(String aEditorPath)
	{
		editorPath = aEditorPath;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String aImage)
	{
		image = aImage;
	}

	/**
	 * Gets the path represented by the path property.
	 * @return the path.
	 */
	public String getPath()
	{
		return path;
	}

	public void setPath(String aPath)
	{
		path = aPath;
	}

	/**
	 * Return the title text for the document.  By default it returns the same
	 * text as getPath().  Override to provide a title text other than the path.
	 */
	public String getTitle()
	{
		// Subclasses override this to show a title other than the path.
		return getPath();
	}

	public String getType()
	{
		return type;
	}

	public void setType(String aType)
	{
		type = aType;
	}

	public void saveImpl() throws Exception
	{
		Object vObject = getData();
		// Overwrites the file at getPath with the Java serialized data, so the data must be
		// Serializable.
		FileOutputStream out = new FileOutputStream(getPath());
		ObjectOutputStream s = new ObjectOutputStream(out);
		s.writeObject(vObject);
		s.flush();
		s.close();
	}
}
