/*
 * Turns one DOM element, for a named toolkit, into an XElement.
 */
package com.xe.xface;

import com.xe.xface.core.XElement;

import org.w3c.dom.Element;

public interface ElementFactory {
	public XElement createElement(Element aElement,String aToolkit);
}
