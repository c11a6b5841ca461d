/*
 * Provides the shared wiring for adapters that connect a parent element with another element found
 * by name. initPeer resolves the name stored by setElement, then attaches one listener to that
 * element and one to the parent. Each listener checks incoming event ids against its own list. A
 * listener is attached only if its list is non-null when initPeer runs, so subclasses set the
 * lists earlier, in constructors, setEvent or setParent. A shared inUpdate flag stops either
 * listener from handling events raised while any handler runs.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * Base class for adapters. It listens for events on a referenced element and
 * on its parent, and passes the events whose ids are configured to
 * handleElementEvent and handleParentEvent.
 */
 public abstract class XAbstractAdapter extends XElement {
 	
     private int[] parentEventIds;
 	private int[] elementEventIds;
 	
 	protected String element;
 	protected XElement xelement;
 	/**
 	 * Set while a handler runs. Events that arrive in the meantime, including ones the handler
 	 * itself causes on the element or the parent, are dropped instead of being handled.
 	 */
 	protected boolean inUpdate = false;
 	
     public abstract void handleElementEvent(ElementEvent aElementEvent);
 
 	public abstract void handleParentEvent(ElementEvent aElementEvent);
 	
     public int[] getParentEventIds() {
         return parentEventIds;
     }
 
     public void setParentEventIds(int[] aParentEventIds) {
         parentEventIds = aParentEventIds;
     }
 	
 	public int[] getElementEventIds() {
 		return elementEventIds;
 	}
 	
 	public void setElementEventIds(int[] aElementEventIds) {
 		elementEventIds = aElementEventIds;
 	}
 	
 	/**
 	 * Resolves a comma separated list of XFace field names to their int
 	 * values; unknown names become -99.
 	 */
 	public static int[] getEventIds(String aValue) {
         if (aValue != null) {
             StringTokenizer vTokenizer = new StringTokenizer(aValue, ",");
             // Empty tokens are skipped, and an empty or null value returns null, so no listener
             // is attached. Spaces are not trimmed, so "A, B" looks up a field named " B" and gets
             // the unknown id.
             int vCount = vTokenizer.countTokens();
             if (vCount > 0) {
                 int[] vIds = new int[vCount];
                 int i = 0;
                 while (vTokenizer.hasMoreTokens()) {
                     String vToken = vTokenizer.nextToken();
                     try {
                         Field vField = XFace.class
                                 .getField(vToken);
                         vIds[i] = vField.getInt(null);
                     } catch (Exception exc) {
                         vIds[i] = XFace.UNKNOWN;
                         System.err.println("Unknown event [" + vToken + "]");
                         exc.printStackTrace(System.err);
                     }
                     i++;
 				}
 				return vIds;
 			}
 		}
 		return null;
 	}
 	
 	/**
 	 * Looks up the referenced element and registers the listeners on it and
 	 * on the parent.
 	 */
 	public void initPeer() {
 		xelement = findElement(element);
 		if (elementEventIds != null) {
 			xelement.addElementEventListener(new ElementEventListener() {
 				public void handleElementEvent(ElementEvent aEvent) {
 					if (! inUpdate) {
 	                    inUpdate = true;
 	                    // Every entry in the list is checked, so an id listed twice runs the
 	                    // handler twice.
 	                    for (int i = 0; i < elementEventIds.length; i++) {
 							if (aEvent.getEventId() == elementEventIds[i]) {
 								XAbstractAdapter.this.handleElementEvent(aEvent);
 							}
 						}
 	                    inUpdate = false;
 					}
 				}
 			});
 		}
 		if (parentEventIds != null) {
 			getParent().addElementEventListener(new ElementEventListener() {
 				public void handleElementEvent(ElementEvent aEvent) {
 					if (!inUpdate) {
 						inUpdate = true;
 						for (int i = 0; i < parentEventIds.length; i++) {
 							if (aEvent.getEventId() == parentEventIds[i]) {
 								XAbstractAdapter.this.handleParentEvent(aEvent);
 							}
 						}
 						inUpdate = false;
 					}
 				}
 			});
 		}
 
 	}
 	
 	public Object getPeer() {
 		return null;
 	}
 	
 	public String getElement() {
 		return element;
 	}
 	
 	public void setElement(String aElement) {
 		element = aElement;
 	}
 	
 }
