package com.xe.xface.core;

/**
 * Forwards its peer, its nested container and its children to the element found by id.
 */
public class XReference extends XContainer implements NestedContainer {
    /** Referenced element */
    private String element;
    /** Referenced element object */
    private XElement xelement;

    public XReference() {
        super();
    }

    /**
     * Method to get the referenced element
     * @return      id of the referenced element
     */
    public String getElement() {
        return element;
    }

    /**
     * Method to set the referenced element
     * @param aElement      id of the referenced element
     */
    public void setElement(String aElement) {
        element = aElement;

        // The id is resolved only once, here, through the parent, so the parent must be set before
        // this call.
        xelement = getParent().findElement(element);
    }

    public XElement getXElement() {
        return xelement;
    }
    public void initPeer() {
    }

    public Object getPeer() {
        return xelement.getPeer();
    }

    public Object getNestedContainer() {
        
        // The target's own nested container is preferred; otherwise its peer serves as the
        // container.
        if (xelement instanceof NestedContainer) {
            return ((NestedContainer)xelement).getNestedContainer();
        }
        
        return xelement.getPeer();
    }

    public void addChild(XElement aElement) {
        // Children are passed on only to a container target. Otherwise they are dropped, and they
        // are never kept by the reference itself.
        if (xelement instanceof XContainer) {
            ((XContainer) xelement).addChild(aElement);
        }
    }
}
