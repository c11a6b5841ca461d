/*
 * Iterates over a DOM element's attributes by index into its NamedNodeMap, whose order DOM leaves
 * unspecified; remove is unsupported.
 */
package com.xe.xface.xml;

import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class Attributes
    implements Iterator {

    private NamedNodeMap namedNodeMap;
    
    private int position = 0;
    
    public Attributes(Element aElement) {
        namedNodeMap = aElement.getAttributes();
    }
    
    public boolean hasNext() {
        return position < namedNodeMap.getLength();
    }

    public Object next() {
        return nextAttribute();
    }

    public Attr nextAttribute() {
        // Past the end, item returns null rather than throwing, so callers should check hasNext
        // first.
        return (Attr) namedNodeMap.item(position++);
    }

    public void remove() {
        throw new RuntimeException("remove() method not supported.");
    }

}
