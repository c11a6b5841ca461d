/*
 * Data model over a DOM element whose properties are XPath expressions read by XPathGetter and
 * written as text by XPathSetter. setData accepts an Element, or a Document whose root element is
 * used, and empties the model for anything else, then broadcasts the data-updated event. Read
 * failures are logged at debug level and yield null; write failures yield false, so no property
 * event follows.
 */
package com.xe.xface.core.model.data;

import com.xe.xface.xml.XPathGetter;
import com.xe.xface.xml.XPathSetter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLDataModel extends XDataModel {

    private static Log log = LogFactory.getLog(XMLDataModel.class);

    protected Element element;

    public void setData(Object aObject) {
        if (aObject instanceof Element) {
            element = (Element) aObject;
        }
        else if (aObject instanceof Document) {
            // A Document is reduced to its root element, so every XPath property is evaluated
            // relative to the root.
            element = ((Document) aObject).getDocumentElement();
        }
        else {
            // Any other type, null included, leaves the model empty, yet the update event below
            // still fires.
            element = null;
        }
        this.broadcastElementEvent(modelDataUpdatedEvent);
    }

    public Object getData() {
        return element;
    }

    public Object getProperty(Object aObject, String aProperty) {
        Object vValue = null;
        if (aObject != null) {
            try {
                // The raw XPath result is kept as an Object; getPropertyAsString below uses
                // getValue, which yields a String.
                vValue = XPathGetter.getObject((Element) aObject, aProperty);
            } catch (Exception exc) {
                if (log.isDebugEnabled()) {
                    log.debug("Error getting the property ["
                            + aProperty + "].", exc);
                }
            }
        }
        return vValue;
    }

    public String getPropertyAsString(Object aObject, String aProperty) {
        String vValue = null;
        if (aObject != null) {
            try {
                vValue = XPathGetter.getValue((Element) aObject, aProperty);
            } catch (Exception exc) {
                if (log.isDebugEnabled()) {
                    log.debug("Error getting the property ["
                            + aProperty + "].");
                }
            }
        }
        return vValue;
    }

    public boolean setPropertyImpl(Object aObject, String aProperty, Object aValue) {
        // Values are written as text: null becomes the empty string, and an Integer 5 is written
        // as "5".
        String vValue = "";
        if (aValue != null) {
            vValue = aValue.toString();
        }
        try {
            XPathSetter.setValue((Element) aObject, aProperty, vValue);
            return true;
        } catch (Exception exc) {
            if (log.isDebugEnabled()) {
                log.debug("Error setting the property ["
                        + aProperty + "].", exc);
            }
        }
        return false;
    }

    public void initPeer() {
        // DO NOTHING
    }

    public Object getPeer() {
        return null;
    }
}
