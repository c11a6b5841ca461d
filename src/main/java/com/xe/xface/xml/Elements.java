/*
 * Iterates over DOM elements only, taken either from an element's direct children or from the
 * nodes a Jaxen XPath selects, skipping every other node type. It stays one step ahead: each
 * constructor and each nextElement call runs increment to load the following element into next, so
 * hasNext only tests next for null.
 */
package com.xe.xface.xml;

import java.util.Iterator;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Elements implements Iterator {

    /**
     * Picks the source that increment reads: true for nodeList, false for list.
     */
    boolean all = true;

    protected Element next;
    
    private List list;
    
    private NodeList nodeList;
    
    private int position = 0;
    
    public Elements(Element aElement) {
        nodeList = aElement.getChildNodes();
        increment();
        all = true;
    }

    public Elements(Element aElement, String aName) {
        try {
            // Syntax errors and evaluation errors are both rethrown wrapped in a RuntimeException.
            XPath vXPath = new DOMXPath(aName);
            list = vXPath.selectNodes(aElement);
            all = false;
            // all must be false before increment, since it starts true and increment would then
            // read the unset nodeList.
            increment();
        }
        catch (Throwable exc) {
            throw new RuntimeException("Unable to create elements object.", exc);
        }
    }

    public Elements(Element aElement, XPath aXPath) {
        try {
            list = aXPath.selectNodes(aElement);
            all = false;
            increment();
        }
        catch (Throwable exc) {
            throw new RuntimeException("Unable to create elements object.", exc);
        }
    }
    
    public boolean hasNext() {
        return next != null;
    }

    public Object next() {
        return nextElement();
    }

    public Element nextElement() {
        Element vNext = next;
        increment();
        return vNext;
    }

    public void remove() {
        throw new RuntimeException("remove() method not supported.");
    }

    private void increment() {
        next = null;
        
        if (all) {
            while (position < nodeList.getLength()
                   && next == null) {
                Node vNode = nodeList.item(position);
                // For example, a selection of an element, an attribute and a text node yields only
                // the element.
                if (vNode.getNodeType() == Node.ELEMENT_NODE) {
                    next = (Element) vNode;
                }
                position++;
            }
        }
        else {
            while (position < list.size()
                   && next == null) {
                Node vNode = (Node) list.get(position);
                if (vNode.getNodeType() == Node.ELEMENT_NODE) {
                    next = (Element) vNode;
                }
                position++;
            }
        }
    }

}
