package com.xe.xface.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A container is an element that holds a collection of children elements.
 * This class provides methods that facilitate the management of children
 * elements.
 */
public abstract class XContainer extends XElement
{

  // An internal structure for tracking children.
  private Map children;



  /**
   * 
   * @see com.xe.xface.core.XElement#setEnabled(boolean)
   */
  public void setEnabled(boolean aEnabled)
  {
    super.setEnabled(aEnabled);
   
    // When a container is disabled, all child elements must also be disabled.
    if (children != null) {
      // Children are held in a HashMap, so they are updated in no particular order.
      Iterator vIterator = children.values().iterator();
      while (vIterator.hasNext()) {
        XElement vElement = (XElement) vIterator.next();
        vElement.setEnabled(aEnabled);
      }
    }
  }
  
  
  
  /**
   * Adds a child to this container object.
   * 
   * @param aElement the element being added as a child of this element
   */
  public void addChild(XElement aElement)
  {
    // The map stays null until the first child is added, so getChildren returns null for an empty
    // container.
    if (children == null) {
      children = new HashMap();
    }
	// Children are keyed by ID, so adding a second child with the same ID replaces the first one.
	children.put(aElement.getId(), aElement);
  }
  
  
  
  /**
   * Retrieves a child element from this container.
   *   
   * @param aId the ID of the child to retrieve.
   * @return the child element with the specified ID.
   */
  public XElement getChild(String aId)
  {
    if (children != null) {
      return (XElement) children.get(aId);
    }
    return null;
  }
  
  
  
  /**
   * Retrieves the children of this container.
   *   
   * @return the Map object containing the children.
   */
  public Map getChildren()
  {
	// This returns the live map, not a copy, so changes to it change this container.
	return children;
  }
  
  
  
  /**
   * Removes a child from this container object.
   * 
   * @param aId the ID of the child element being removed.
   */
  public void removeChild(String aId)
  {
    if (children != null) {
      children.remove(aId);
    }
  }
  
  
  
  /**
   * Searches this container and all containers that it directly or 
   * indirectly contains for an element with a specific ID.
   * 
   * @param aId the ID of the element to find.
   * @return the XElement whose ID equals the specified ID, or null if the
   * element could not be located.
   */
  public XElement findChild(String aId)
  {
	XElement vElement = null;
	if (children != null) {
      // Avoid the lengthy process of iterating through all the children if
      // the element is a direct child of this container.
      if (children.containsKey(aId)) {
        // A direct child always wins over a deeper element with the same ID.
        return (XElement) children.get(aId);
	  }
	  else {
        // See if the element is contained in one of the children containers.
        Iterator vIterator = children.values().iterator();
        // The search is depth-first and stops at the first match. If two subcontainers hold the
        // same ID, which one is returned depends on HashMap order.
        while (vIterator.hasNext() && vElement == null) {
          XElement vChild = (XElement) vIterator.next();
          if (vChild instanceof XContainer) {
            vElement = ((XContainer) vChild).findChild(aId);
		  }
	    }
	  }
	}
    return vElement;
  }
}
