/*
 * Loads the XElement definitions once, lazily, either from every META-INF/xelements.xml resource a
 * class loader can see or from one given document. It then indexes them per namespace under a key
 * that is the plain name for generic definitions and toolkit~name for toolkit-specific ones. Every
 * public method synchronizes on the class, and a non-null xelements array marks loading as done,
 * so later init calls do nothing. Lookups first try the toolkit-specific key and then fall back to
 * the generic one.
 */
package com.xe.xface.definition;

import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Use this class to get definitions for core XElements.
 */
public class XElementDefinitionLoader
{
	private final static Log log = LogFactory.getLog(XElementDefinitionLoader.class);

	/**
	 * Null until a load completes; after that it is non-null even when empty, so a load that found
	 * nothing is not retried.
	 */
	private static XElementDefinition[] xelements = null;

	/**
	 * Namespace to a map of definition key to definition; the inner maps are synchronized too.
	 */
	private static Map namespaces = Collections.synchronizedMap(new HashMap());

	/**
	 * Prevent this class from being instantiated.
	 */
	private XElementDefinitionLoader() {}

	/**
	 * Get the list of all XElement definitions.
	 * 
	 * @return the list of all XElement definitions.
	 */
	public static synchronized XElementDefinition[] getXElementDefinitions()
	{
		if(xelements == null)
		{
			// The first lookup triggers loading through the context class loader.
			initXElementDefinitions();
		}
		return xelements;
	}

	/**
	 * Get an XElement definition.
	 * 
	 * @param aNamespace
	 *            the namespace.
	 * @param aXElement
	 *            the element to access by name.
	 * @param aToolkit
	 *            the toolkit associated with this element or null if the
	 *            generic version of this element should be sought.
	 * @return the XElement definition or null if the definition cannot be
	 *         found.
	 */
	public static synchronized XElementDefinition getXElementDefinition(String aNamespace, String aXElement, String aToolkit)
	{
		if(xelements == null)
		{
			initXElementDefinitions();
		}
		Map vElementMap = (Map)namespaces.get(aNamespace);
		if (vElementMap == null)
		{
			log.warn("namespace [" + aNamespace + "] not registered.");
			return null;
		}
		// For toolkit t1 and element button, t1~button is tried first and then button; with a null
		// toolkit the first key is null~button, which misses unless the toolkit attribute holds
		// that literal text.
		XElementDefinition vDefinition = (XElementDefinition)vElementMap.get(aToolkit + "~" + aXElement);
		if (vDefinition == null)
			vDefinition = (XElementDefinition)vElementMap.get(aXElement);
		if(vDefinition == null)
		{
			log.warn("The xelement definition for the xelement [" + aXElement + "] in the namespace [" + aNamespace + "] was not found.  Please make sure that your xelements.xml file containing this xelement definition is in the class path.");
		}
		return vDefinition;
	}

	/**
	 * Initialize the XElement definitions by using the default class loader.
	 */
	public static synchronized void initXElementDefinitions()
	{
		// Uses the current thread's context class loader, so resources come from whatever the
		// calling thread can see.
		initXElementDefinitions(Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Initialize the XElement definitions from the META-INF/xelements.xml resources of the given class loader.
	 */
	public static synchronized void initXElementDefinitions(ClassLoader aClassLoader)
	{
		// Do not reinitialize if already initialized.
		if(xelements == null)
		{
			boolean vDebug = log.isDebugEnabled();
			if(vDebug)
				log.debug("Initializing xelement definitions");
			ArrayList vDefinitions = new ArrayList(255);
			try
			{
				// Collects every resource of that name on the class path, one per jar or directory
				// that provides it.
				Enumeration vEnumeration = aClassLoader.getResources("META-INF/xelements.xml");
				while(vEnumeration.hasMoreElements())
				{
					URL vUrl = (URL)vEnumeration.nextElement();
					// The stream is closed after each resource whether or not parsing succeeds.
					try (InputStream vInputStream = vUrl.openStream())
					{
						if(vInputStream != null)
						{
							Document vDocument = XMLBuilder.createDocument(vInputStream);
							Element vRoot = vDocument.getDocumentElement();
							Elements vElements = new Elements(vRoot, "xelement");
							while(vElements.hasNext())
							{
								Element vElement = vElements.nextElement();
								// The constructor throws when name, namespace or class is missing.
								// The catch below then abandons the rest of that resource, though
								// definitions already added from it stay.
								XElementDefinition vXElementDefinition = new XElementDefinition(vElement);
								vDefinitions.add(vXElementDefinition);
								if(vDebug)
									log.debug("Initialized xelement definition [" + vXElementDefinition.className + "] namespace [" + vXElementDefinition.namespace + "] element [" + vXElementDefinition.name + "]");
							}
						}
					}
					catch(Exception exc)
					{
						log.error("Error initializing xelement definitions in the url [" + vUrl.toExternalForm() + "]", exc);
					}
				}
			}
			catch(Exception exc)
			{
				// Reached when the resources cannot be enumerated; loading still finishes with
				// whatever was collected.
				log.error("Error initializing xelement definitions.", exc);
			}
			// Only the element type of this array matters to toArray, since it is sized to fit
			// exactly.
			xelements = new XElementDefinition[vDefinitions.size()];
			xelements = (XElementDefinition[])vDefinitions.toArray(xelements);
			for (int i=0; i<xelements.length; i++)
			{
				Map vElementMap = (Map)namespaces.get(xelements[i].namespace);
				if (vElementMap == null)
				{
					vElementMap = Collections.synchronizedMap(new HashMap());
					namespaces.put(xelements[i].namespace, vElementMap);
				}
				// A later definition with the same namespace and key replaces an earlier one, so
				// resource order decides which wins.
				if (xelements[i].toolkit == null)
					vElementMap.put(xelements[i].name, xelements[i]);
				else
					vElementMap.put(xelements[i].toolkit + "~" + xelements[i].name, xelements[i]);
			}
			// The namespace map is never cleared, so this reports nothing found only when no
			// namespace was ever registered.
			if (namespaces.size() == 0)
			{
				log.warn("No xelement definitions were not found.  Please make sure that your xelements.xml file containing this xelement definition is in the class path.  Without this definition the xelement parameters may not be properly initialized.\n\nThe classloader was:" + aClassLoader.getClass().getName());
			}
		}
	}

	/**
	 * Initialize the XElement definitions from the given document.
	 */
	public static synchronized void initXElementDefinitions(Document aDocument)
		throws Exception
	{
		// Do not reinitialize if already initialized.
		if(xelements == null)
		{
			// Unlike the class-loader variant, errors here propagate to the caller.
			boolean vDebug = log.isDebugEnabled();
			if(vDebug)
			{
				log.debug("Initializing xelement definitions");
			}
			ArrayList vDefinitions = new ArrayList(255);
			Element vRoot = aDocument.getDocumentElement();
			Elements vElements = new Elements(vRoot, "xelement");
			while(vElements.hasNext())
			{
				Element vElement = vElements.nextElement();
				// An invalid definition throws before xelements is set and before any namespace is
				// registered, so a later init call can still load.
				XElementDefinition vXElementDefinition = new XElementDefinition(vElement);
				vDefinitions.add(vXElementDefinition);
				if(vDebug)
				{
					log.debug("Initialized xelement definition [" + vXElementDefinition.className + "]");
				}
			}
			xelements = new XElementDefinition[vDefinitions.size()];
			xelements = (XElementDefinition[])vDefinitions.toArray(xelements);
			for (int i=0; i<xelements.length; i++)
			{
				Map vElementMap = (Map)namespaces.get(xelements[i].namespace);
				if (vElementMap == null)
				{
					vElementMap = Collections.synchronizedMap(new HashMap());
					namespaces.put(xelements[i].namespace, vElementMap);
				}
				if (xelements[i].toolkit == null)
					vElementMap.put(xelements[i].name, xelements[i]);
				else
					vElementMap.put(xelements[i].toolkit + "~" + xelements[i].name, xelements[i]);
			}
			// Empty only if the document held no xelement children and no namespace existed
			// before.
			if (namespaces.size() == 0)
			{
				log.warn("No xelement definitions were found in the specified document.");
			}
		}
	}
}
