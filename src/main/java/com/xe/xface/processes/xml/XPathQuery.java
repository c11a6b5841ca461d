/*
 * Evaluates an XPath expression against a DOM node held by the object parameter and hands the
 * matching elements, as an Elements iterator, to setOutput for the result output. A Document is
 * queried from its root element and an Element is queried directly. Any other value, or none, is
 * reported on standard error and no output is set. The object and xpath parameters must be set
 * before execute runs.
 */
package com.xe.xface.processes.xml;

import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XProcess;
import com.xe.xface.xml.Elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * Apply an XPath to an XML document/element retrieving some elements.
 */
public class XPathQuery extends XProcess {
    // ==================================================================
    //  ATTRIBUTES
    // ==================================================================
    
    private Param object;
    private Param xpath;    
    private Output result;
    
    // ==================================================================
    //  ACCESS TO ATTRIBUTES
    // ==================================================================
    
    public Param getObject() {
		return object;
	}

	public void setObject(Param aObject) {
		object = aObject;
	}

	public Param getXpath() {
		return xpath;
	}

	public void setXpath(Param aXpath) {
		xpath = aXpath;
	}

	public Output getResult() {
		return result;
	}

	public void setResult(Output aResult) {
		result = aResult;
	}

    // ==================================================================
    //  OPERATIONS
    // ==================================================================
    
	public void execute() throws Exception {
        Object vObject = object.getValueObject();
        Element vElement = null;
        // Using the root element as context node means a relative expression such as item selects
        // the root's item children, not the root itself.
        if (vObject instanceof Document) {
            vElement = ((Document) vObject).getDocumentElement();
        }
        else if (vObject instanceof Element) {
            vElement = (Element) vObject;
        }
        else if (vObject != null) {
            // vElement stays null here, so the does-not-exist message below is printed as well.
            System.err.println("Unsupported object type ["
                               + vObject.getClass().getName()
                               + "] for XPath.");
        }

        if (vElement != null) {
            String vXPathString = xpath.getValueString();
            // An invalid expression fails in the Elements constructor as a RuntimeException.
            Elements vElements = new Elements(vElement, vXPathString);
            setOutput(result, vElements);            
        }
        else {
            System.err.println("Object referenced ["
                               + object.getId()
                               + "] does not exist.");
        }
	}

}

// End of file.
