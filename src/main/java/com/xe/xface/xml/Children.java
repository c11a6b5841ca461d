/*
 * Iterates over every direct child node of a DOM element, including text and comment nodes, by
 * index; remove is unsupported.
 */
package com.xe.xface.xml;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Children
    implements Iterator {

    private NodeList nodeList;
    
    private int position = 0;
    
    public Children(Element aElement) {
        // The NodeList is live, so changing the children during iteration shifts later positions.
        nodeList = aElement.getChildNodes();
    }
    
    public boolean hasNext() {
        return position < nodeList.getLength();
    }

    public Object next() {
        return nextNode();
    }

    public Node nextNode() {
        return nodeList.item(position++);
    }

    public void remove() {
        throw new RuntimeException("remove() method not supported.");
    }

}
