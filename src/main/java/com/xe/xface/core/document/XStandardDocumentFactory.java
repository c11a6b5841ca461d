/*
 * Creates and opens documents from template documents that are added as XStandardDocument children
 * and matched by type. A new document is a fresh instance of the template's class. An opened one
 * is built through that class's Object constructor, from the file's bytes, or from the
 * deserialized object when the template is a plain XStandardDocument. In both cases type and path
 * come from the arguments, and image and editor path are copied from the template.
 */
package com.xe.xface.core.document;

import com.xe.xface.core.XElement;
import com.xe.xface.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XStandardDocumentFactory extends XDocumentFactory
{
	//
	// class variables
	//

	private final static XStandardDocument defaultTemplateDocument = new XStandardDocument();

	//
	// instance variables
	//

	private List documentTypes = new ArrayList();

	//
	// public methods
	//

	/**
	 * Creates a new document.
	 */
	public XDocument newDocumentImpl(String aPath, String aType) throws Exception
	{
		// lookup the template
		XStandardDocument vTemplateDocument = getTemplateDocument(aType);
		// The template's class needs a public no-argument constructor.
		XStandardDocument vNewDocument = vTemplateDocument.getClass().newInstance();

		vNewDocument.setType(aType);
		vNewDocument.setPath(aPath);
		vNewDocument.setImage(vTemplateDocument.getImage());
		vNewDocument.setEditorPath(vTemplateDocument.getEditorPath());

		return vNewDocument;
	}

	/**
	 * Opens an existing document.
	 */
	public XDocument openDocumentImpl(String aPath, String aType) throws Exception
	{
		Object vData = FileUtil.readFileAsBytes(
			new File(aPath));

		// lookup the template
		XStandardDocument vTemplateDocument = getTemplateDocument(aType);
		// The exact-class check means subclasses such as XMLDocument receive the raw byte array
		// instead of a deserialized object.
		if (vTemplateDocument.getClass() == XStandardDocument.class)
		{
			// a standard document saves its data by serialization: read the object back
			vData = new ObjectInputStream(new ByteArrayInputStream((byte[]) vData)).readObject();
		}

		// The template's class must have a public constructor that takes a single Object.
		Constructor vConstructor = vTemplateDocument.getClass().getConstructor(
			Object.class);

		XStandardDocument vNewDocument = (XStandardDocument)
			vConstructor.newInstance(
				new Object[] { vData });

		vNewDocument.setType(aType);
		vNewDocument.setPath(aPath);
		vNewDocument.setImage(vTemplateDocument.getImage());
		vNewDocument.setEditorPath(vTemplateDocument.getEditorPath());

		return vNewDocument;
	}

	public XStandardDocument getTemplateDocument(String aType)
	{
		Iterator vIterator = documentTypes.iterator();

		while (vIterator.hasNext())
		{
			XStandardDocument vDocument = (XStandardDocument) vIterator.next();
			String vType = vDocument.getType();
			// A null type matches only a template whose type is null; among duplicate types the
			// first one added wins.
			if ((aType == null && vType == null) || (aType != null && aType.equals(vType)))
			{
				return vDocument;
			}
		}

		// With no match, the shared default template is used; its image and editor path are null,
		// and it makes opened files deserialize.
		return defaultTemplateDocument;
	}

	/**
	 * Adds one of the child document definitions to the document type list.
	 */
	public void addChild(XElement aElement)
	{
		super.addChild(aElement);
		if (aElement instanceof XStandardDocument)
		{
			// Templates are searched in the order they were added.
			documentTypes.add(aElement);
		}
	}
}
