package com.xe.xface.definition;

import com.xe.xface.xml.XPathGetter;

import org.w3c.dom.Element;

/**
 * A class to store information about noteworthy XElements.
 */
public class XElementDefinition
{
	/**
	 * The name of the tag.
	 */
	public final String name;

	/**
	 * The toolkit (if any).
	 */
	public final String toolkit;

	/**
	 * The namespace of this element.
	 */
	public final String namespace;

	/**
	 * The class associated with this element.
	 */
	public final String className;

	/**
	 * A generic description of this element.
	 */
	public final String description;

	/**
	 * Indicate if this is an abstract element definition.
	 */
	public final boolean isAbstract;

	private Class classObject = null;

	/**
	 * Create a new XElementDefinition object.
	 * 
	 * @param aElement the DOM element that defines this object.
	 * @throws Exception when something bad happens.
	 */
	public XElementDefinition(Element aElement)
		throws Exception
	{
		// DOM getAttribute returns an empty string for an absent attribute, hence the length
		// checks. name is checked first, so its absence is the error reported.
		name = aElement.getAttribute("name");
		if((name != null) && (name.length() != 0))
		{
			String vToolkit = aElement.getAttribute("toolkit");
			// toolkit is optional. Empty becomes null, which the loader files under the plain
			// name.
			if ((vToolkit != null) && (vToolkit.length() != 0))
				toolkit = vToolkit;
			else
				toolkit = null;
			String vNamespace = aElement.getAttribute("namespace");
			if ((vNamespace != null) && (vNamespace.length() != 0))
				namespace = vNamespace;
			else
				throw new Exception("The required attribute 'namespace' of an XElement definition is missing: " + aElement);
			String vClassName = aElement.getAttribute("class");
			if ((vClassName != null) && (vClassName.length() != 0))
				className = vClassName;
			else
				throw new Exception("The required attribute 'class' of an XElement definition is missing: " + aElement);
			description = XPathGetter.getValue(aElement, "./description/text()");
			// Presence alone sets the flag, so abstract="false" still counts as abstract.
			isAbstract = aElement.hasAttribute("abstract");
		}
		else
		{
			throw new Exception("The required attribute 'name' of an XElement definition is missing: " + aElement);
		}
	}

	/**
	 * Get the class of this xelement.
	 * 
	 * @return the class, loaded on first access.
	 * @throws Exception if the class could not be found or loaded.
	 */
	public Class getClassObject()
		throws Exception
	{
		// Loaded on first call through the loader of this class. That may differ from the class
		// loader that found the definition. The cache is unsynchronized, so concurrent first calls
		// may each load.
		if (classObject == null)
			classObject = getClass().getClassLoader().loadClass(className);
		return classObject;
	}
}
