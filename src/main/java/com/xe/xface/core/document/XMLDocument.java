package com.xe.xface.core.document;

import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XMLWriter;

import java.io.FileWriter;

import org.w3c.dom.Document;

/**
 * A document holding an XML DOM tree.
 */
public class XMLDocument extends XStandardDocument
{
	/**
	 * Leaves the data null.
	 */
	public XMLDocument()
	{
	}

	public XMLDocument(Object aData)
	{
		// Turn the passed object into an XML document.
		super(XMLBuilder.createDocumentFromObject(aData));
	}

	/**
	 * Save the XML document.
	 */
	public void saveImpl() throws Exception
	{
		// Overwrites the file at getPath. The data must be a DOM Document, written indented.
		FileWriter vWriter = new FileWriter(getPath());
		Document vDocument = (Document) getData();
		XMLWriter vXMLWriter = new XMLWriter(vWriter);
		vXMLWriter.setIndented(true);
		vXMLWriter.write(vDocument);
	}
}
