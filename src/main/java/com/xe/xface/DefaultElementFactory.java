/*
 * Looks up an element definition by the DOM element's prefix, local name and toolkit, and
 * instantiates its class through the no-argument constructor.
 */
package com.xe.xface;

import com.xe.xface.core.XElement;
import com.xe.xface.definition.XElementDefinition;
import com.xe.xface.definition.XElementDefinitionLoader;

import org.w3c.dom.Element;

public class DefaultElementFactory implements ElementFactory {

	public XElement createElement(Element aElement,String aToolkit) {
		XElement vElement = null;

		String vNameSpaceId = aElement.getPrefix();
		
		XElementDefinition vDefinition = XElementDefinitionLoader.getXElementDefinition(vNameSpaceId,aElement.getLocalName(),aToolkit);
		
		// Null is returned when there is no definition, when the definition is abstract, or when
		// instantiation fails; the last two cases are reported on standard error.
		if (vDefinition != null) {
			if (vDefinition.isAbstract) {
				System.err.println("Unable to load the class ["+vDefinition.className+"] because it is abstract.  The toolkit must provide an implementation of this class.");
			} else {
				try {
					Class vClass = vDefinition.getClassObject();
					vElement = (XElement)vClass.newInstance();
				} catch(Exception exc) {
					System.err.println("Unable to load the class ["+vDefinition.className+"]");
					exc.printStackTrace();
				}
			}
		}
		
		return vElement;
	}
}
