/*
 * Adapts XML data to the tree-model contract. setData accepts a DOM document, a DOM element,
 * parseable XML source or an Elements iterator, keeps either a document or the Elements object,
 * and then broadcasts a data-updated event. getRoot hands out the document element or the Elements
 * object itself, and getChildren expands a parent either through an XPath selector, compiled once
 * per selector string and cached, or by listing its child nodes. An Elements source is drained
 * into a cached list the first time its children are asked for. Nodes are shown as start tags
 * built from the element name and its attributes.
 */
package com.xe.xface.core.model.tree;

import com.xe.xface.xml.Attributes;
import com.xe.xface.xml.Children;
import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLTreeModel
	extends XTreeModel
{
	/**
	 * Set only when setData received an Elements object; it is then both the data and the root.
	 */
	private Elements elements;
	/**
	 * Cache of everything read from elements; setData resets it to null so a new source is read
	 * afresh.
	 */
	private List elementList;
	protected Document parentNode;
	/**
	 * Maps a selector string to its compiled XPath; setData does not clear it, because entries
	 * depend only on the selector text.
	 */
	private Map propertyPaths = new HashMap();

	public XMLTreeModel()
	{
	}

	/**
	 * @see com.xe.xface.core.XElement#initPeer()
	 */
	public void initPeer()
	{
	}

	/**
	 * @see com.xe.xface.core.XElement#getPeer()
	 */
	public Object getPeer()
	{
		return null;
	}

	/**
	 * Set the data of this object.
	 * 
	 * @param aObject
	 *            this can be an XML Document (org.w3c.dom.Document), an XML
	 *            element (org.w3c.dom.Element), XML source given as a String,
	 *            Reader, InputStream, File or byte array, or an Elements object
	 *            (com.xe.xface.xml.Elements).
	 */
	public void setData(Object aObject)
	{
		// All three fields are cleared first, so a parse failure or an unsupported type leaves an
		// empty model (getData and getRoot return null) rather than the previous data.
		parentNode = null;
		elements = null;
		elementList = null;
		try
		{
			if(aObject instanceof Document)
			{
				parentNode = (Document)aObject;
			}
			else
			{
				if(aObject instanceof Element)
				{
					// The owner document is kept, not the element, so the root becomes the
					// document element even when a nested element was passed in.
					parentNode = ((Element)aObject).getOwnerDocument();
				}
				else
				{
					if(aObject instanceof String)
					{
						parentNode = XMLBuilder.createDocument((new StringReader((String)aObject)));
					}
					else
					{
						if(aObject instanceof Reader)
						{
							parentNode = XMLBuilder.createDocument((Reader)aObject);
						}
						else
						{
							if(aObject instanceof InputStream)
							{
								parentNode = XMLBuilder.createDocument((InputStream)aObject);
							}
							else
							{
								if(aObject instanceof File)
								{
									parentNode = XMLBuilder.createDocument((File)aObject);
								}
								else
								{
									if(aObject instanceof byte[])
									{
										parentNode = XMLBuilder.createDocument((byte[])aObject);
									}
									else
									{
										if(aObject instanceof Elements)
										{
											elements = (Elements)aObject;
										}
										else
										{
											System.err.println("Unsupported data type");
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception exc)
		{
			// FIXME: Log
			System.err.println("Error setting data");
			exc.printStackTrace();
		}
		// Sent on every call, including after a failed parse or an unsupported type, so listeners
		// refresh to the empty model.
		broadcastElementEvent(modelDataUpdatedEvent);
	}

	//
	// XTreeModel methods
	//

	/**
	 * @see com.xe.xface.core.model.tree.XTreeModel#getData()
	 */
	public Object getData()
	{
		if(parentNode != null)
		{
			return parentNode;
		}
		else
		{
			if(elements != null)
			{
				return elements;
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * @see com.xe.xface.core.model.tree.XTreeModel#getRoot()
	 */
	public Object getRoot()
	{
		if(parentNode != null)
		{
			return parentNode.getDocumentElement();
		}
		else
		{
			if(elements != null)
			{
				return elements;
			}
			else
			{
				return null;
			}
		}
	}

	public List getChildren(Object aParent, String aSelect)
	{
		if(aParent instanceof Elements)
		{
			// the elements, read once, are the children of the root that they make
			if(elementList == null)
			{
				elementList = new ArrayList();
				while(elements.hasNext())
				{
					elementList.add(elements.nextElement());
				}
			}
			return elementList;
		}
		// Any non-null parent that is not an Elements object must be a DOM Element, or this cast
		// fails.
		Element vElement = (Element)aParent;
		if(aParent != null)
		{
			if(aSelect != null)
			{
				// Compiling happens only on the first use of each selector string; later calls
				// reuse the cached XPath.
				XPath vPath = (XPath)propertyPaths.get(aSelect);
				if (vPath == null)
				{
					try
					{
						vPath = new DOMXPath(aSelect);
					}
					catch (JaxenException e)
					{
						// An invalid selector surfaces as an unchecked exception, and nothing is
						// cached for it.
						throw new RuntimeException("Unable to create XPath", e);
					}
					propertyPaths.put(aSelect, vPath);
				}
				// The XPath is evaluated with the parent element as context, so relative selectors
				// match below that parent.
				Elements vElements = new Elements(vElement, vPath);
				List vList = new ArrayList();
				while(vElements.hasNext())
				{
					Element vChild = vElements.nextElement();
					vList.add(vChild);
				}
				return vList;
			}
			else
			{
				// With no selector, every child node of the parent is returned, as Node objects
				// rather than only Elements.
				Children vChildren = new Children(vElement);
				List vList = new ArrayList();
				while(vChildren.hasNext())
				{
					Node vChild = vChildren.nextNode();
					vList.add(vChild);
				}
				return vList;
			}
		}
		return null;
	}

	public static String getDefaultTextForNode(Node aNode)
	{
		if(aNode instanceof Element)
		{
			Element vElement = (Element)aNode;
			StringBuffer vBuffer = new StringBuffer(128);
			// For an element item with one attribute id whose value is 3, the result is <item
			// id="3">.
			vBuffer.append("<").append(vElement.getLocalName());
			Attributes vAttributes = new Attributes(vElement);
			while(vAttributes.hasNext())
			{
				Attr vAttribute = vAttributes.nextAttribute();
				vBuffer.append(' ').append(vAttribute.getName()).append("=\"").append(vAttribute.getValue()).append('"');
			}
			vBuffer.append(">");
			return vBuffer.toString();
		}
		else
		{
			// Non-element nodes fall back to their own toString; null gives null.
			if(aNode != null)
			{
				return aNode.toString();
			}
			return null;
		}
	}

	public Object getObject(Object aSelection)
	{
		// Children and roots are already the DOM nodes themselves, so the selection needs no
		// lookup.
		return aSelection;
	}

	public String getObjectString(Object aObject)
	{
		return aObject instanceof Node ? getDefaultTextForNode((Node)aObject) : null;
	}

	public String getObjectImage(Object aObject)
	{
		return null;
	}

	public boolean nodesEqual(Object aObject1, Object aObject2)
	{
		// A null on either side, including both null, counts as not equal.
		if((aObject1 != null) && (aObject2 != null))
		{
			return aObject1.equals(aObject2);
		}
		return false;
	}
}
