package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.util.TranslationUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import ognl.Ognl;

/**
 * An element is the highest-level object that XFace exposes.  All other
 * elements are subclasses of this class.
 */
public abstract class XElement
{

  // The event that this element is capable of broadcasting.
  public final ElementEvent dataUpdatedEvent = 
    new ElementEvent(XFace.DATA_UPDATED, this);
  
  // The unique ID for this element.
  private String id;
  
  // The bundle used when translating this element.
  private String bundle;
  
  // The optional label used when translating this element.  
  private String label;
  
  // Determines whether this element will react to user input.
  private boolean enabled = true;
  
  // The parent of this element.  If this value is null, then this element
  // is the root of the definition hierarchy.
  private XElement parent;
  
  // A collection of event listeners who wish to be notified of events 
  // broadcasted by this element.
  private List listeners;
  
  // The keys of the properties that have been read from the user preferences
  // for this element.
  private Map prefsInitialized;
  
  // The keys of the application-scoped preferences that have been read.
  private static Map appPrefsInitialized;
  
  // The path that contains the DefinitionSet XML describing this element.
  // This field can be used to retrieve resources using a resource's path
  // relative to the location of the DefinitionSet.
  public String definitionPath;
  

  
  /**
   * @return this element's ID
   */
  public String getId()
  {
    return id;
  }
  
  
  
  /**
   * Sets element's new ID.
   * 
   * @param aId this element's new ID.
   */
  public void setId(String aId)
  {
    id = aId;
  }

  

  /**
   * Retrieves the bundle associated with this element.
   * 
   * @return the bundle associated with this element.
   */
  public String getBundle()
  {
    return bundle;
  }
  
  
  
  /**
   * Set the bundle used for this element.
   * 
   * @param aBundle the bundle to use for this element.
   */
  public void setBundle(String aBundle)
  {
    bundle = aBundle;
  }

  

  /**
   * Retrieves label used when translating this element.
   * 
   * @return the label used when translating this element.
   */
  public String getLabel()
  {
    return label;
  }
  
  
  
  /**
   * Sets the label for this element to the specified value.
   * 
   * @param aLabel the new label for this element.
   */
  public void setLabel(String aLabel)
  {
    label = aLabel;
  }
    
  

  /**
   * Determines whether this element will react to user interaction or not.
   * 
   * @return whether this element will react to user interaction or not.
   */
  public boolean isEnabled()
  {
    return enabled;
  }
  
  
  
  /**
   * Sets whether this element will react to user interaction or not.
   * 
   * @param aEnabled whether this element will react to user interaction or 
   * not.
   */
  public void setEnabled(boolean aEnabled)
  {
    enabled = aEnabled;
    // The peer can be null, and then only the flag is stored.
    Object vPeer = getPeer();
    if (vPeer != null) {
      try {
        // This sets the peer's "enabled" property by name through OGNL. Failures are swallowed, so
        // the element flag and the peer can disagree.
        Ognl.setValue("enabled", vPeer, aEnabled);        
      }
      catch (Exception exc) {
        // Ignore exceptions on this.  Most will be runtime exceptions
        // that will be difficult to backtrack and difficult to recover
        // from.  We should focus on initialization exceptions.        
      }
    }
  }
  
  

  /**
   * Retrieves the path that contains the DefinitionSet XML describing this
   * element.  This method serves to retrieve related resource. 
   * 
   * @return the path that contains the DefinitionSet XML describing this
   * element
   */
  public String getDefinitionPath()
  {
    return definitionPath;
  }
  
  
  
  /**
   * Sets the path that contains the DefinitionSet XML describing this
   * element.
   * 
   * @param aDefinitionPath the path that contains the DefinitionSet XML
   * describing this element.
   */
  public void setDefinitionPath(String aDefinitionPath)
  {
    definitionPath = aDefinitionPath;
  }
  
  
  
  /**
   * Retrieves a URL pointing to a resource which has been originally 
   * specified using a relative path.  If the resource cannot be resolved, 
   * this method throws a runtime exception.
   * 
   * @param aPath path to a resource to be located using the 
   * classloader, or the local file system.  If the path starts with a '/'
   * character, the path is interpreted as absolute with respect to the
   * classpath.  Otherwise, it is interpreted as relative to the path
   * of the DefinitionSet for this element.  If this initial attempt
   * fails, then the path is checked with the prefix "file:/" as relative
   * to the file system.
   * @throws RuntimeException if the specified resource cannot be located
   * using the classpath or a file system lookup.
   * @return a URL pointing to the requested resource.
   */
  public URL getResource(String aPath)
  {
    URL vUrl = null;
    String vPath = null;
    // Lookups run in order and the first success wins: definitionPath plus the path, then the
    // classpath, then the file system.
    if (!aPath.startsWith("/")) {
	  if (definitionPath != null) {
        // This is plain concatenation, so definitionPath must end with a separator.
        // "file:/app/defs/" + "img/a.png" gives "file:/app/defs/img/a.png".
        vPath = definitionPath + aPath;
        try {
          vUrl = new URL(vPath);
		  // Opening the stream proves the resource exists; building the URL alone does not.
		  vUrl.openStream().close();
		  return vUrl;
        }
		catch (Exception exc) {
		  // Fall back to the exact path below.
		}
	  }	  
      // Try the exact path provided.
      vPath = aPath;
	}
	else {
      // This path is relative with respect to the classpath, so simply 
	  // strip the leading '/' and look in the classpath.
      vPath = aPath.substring(1);
	}
	try {
	  // ClassLoader.getResource takes names without a leading '/', which is why the slash was
	  // stripped above.
	  vUrl = Thread.currentThread().getContextClassLoader()
	    .getResource(vPath);
	}
	catch (Exception exc) {
	  // Fall back to the file system below.
	}
	if (vUrl == null) {
      // aPath is used as given, so "/x.png" is tried as an absolute file and "x.png" as relative
      // to the working directory.
      File vFile = new File(aPath);
	  if (vFile.exists()) {
        try {
          vUrl = vFile.getCanonicalFile().toURI().toURL();
		}
		catch (IOException exc) {
		  throw new RuntimeException("Resource [" + vPath + 
		    "] does not exist.", exc);
		}
	  }
	  else {
        // This method never returns null; an unresolved path throws instead.
        throw new RuntimeException("Resource [" + vPath + "] does not exist.");	    
	  }
	}
	return vUrl;
  }
  
  

  /**
   * @return a parent for this element.
   */
  public XElement getParent()
  {
    return parent;
  }
  
  
  
  /**
   * Sets a parent for this element.  This method is used by the XFace
   * parser logic; it should not be invoked by client code.
   * 
   * @param aParent the new parent for this element.
   */
  public void setParent(XElement aParent)
  {
    parent = aParent;
  }
  
  
  
  /**
   * Initializes the underlying concrete implementation of this XFace
   * component.
   */
  public abstract void initPeer();
  


  /**
   * Retrieves the rendered component or panel to which this type of 
   * XFace component corresponds
   * 
   * @return the rendered component or panel to which this type of 
   * XFace component corresponds
   */
  public abstract Object getPeer();



  /**
   * Retrieves the translated name of this element.
   *   
   * @return the translated name of this element
   * @see TranslationUtil#getTranslation(XElement)
   */
  public String getName()
  {
    return TranslationUtil.getTranslation(this);
  }
  
  
  
  /**
   * Retrieves a message from the bundle associated with this element and
   * formats it with the specified arguments.
   * 
   * @param aId the ID of the message to retrieve from the bundle.
   * @param aArguments the array of arguments to process.
   * @return the formatted message retrieved from the bundle.
   */
  public String getMessage(String aId, Object[] aArguments)
  {
    String vMessage = TranslationUtil.getMessage(this, aId);
    return MessageFormat.format(vMessage, aArguments);
  }



  /**
   * Retrieves the "root" element in the tree of this element.
   *   
   * @return the root of the tree that this element belongs to.
   */
  public XElement findRoot()
  {
    XElement vParent = getParent();
    if (vParent != null) {
      // This is recursive, so its depth equals the height of the tree.
      return vParent.findRoot();
    }
    return this;
  }



  /**
   * Searches this element tree (of which this element is a node) for a 
   * child element with a specific ID.
   * 
   * @param aPath the path of the element to retrieve.
   * @return the XElement whose ID equals the specified ID, or null if the
   * element could not be located.
   */
  public XElement findElement(String aPath)
  {
    return XElement.findElementRelativeTo(this, aPath);
  }
  
  
  
  /**
   * Searches for an element with a specific ID, using the specified element
   * as a starting point.
   * 
   * @param aStart the element to start finding this element.  This element
   * does not have to be the root of the tree in order to find the target
   * element.
   * @param aPath the path of the element to retrieve.
   * @return the XElement specified by the path relative to the specified 
   * element, or null if the element could not be located.
   */
  public static XElement findElementRelativeTo(XElement aStart, 
    String aPath)
  { 
	// This holds the element reached before the last step, for the error message.
	XElement vLastElement = aStart;
    XElement vElement = null;
    // A null path returns null.
    if (aPath != null) {
	  if (aPath.startsWith("/")) {
        // A leading '/' starts at the root, and the root itself is not named. "/a/b" is child b of
        // the root's child a.
        vElement = aStart.findRoot();
	  }
	  else {
		// The path is relative to the specified starting point.
	    vElement = aStart;
	  }
  	  // Now, search for the element specified by this path.
	  StringTokenizer vTokenizer = new StringTokenizer(aPath, "/");
	  // StringTokenizer skips empty segments, so "a//b" equals "a/b", and "/" alone returns the
	  // root.
	  while (vTokenizer.hasMoreElements()) {
	    String vToken = vTokenizer.nextToken();
	    if (vToken.equals(".")) {
          // Do nothing - this effectively translates into the current
          // element.
		}
		else if (vToken.equals("..")) {
          vLastElement = vElement;
          // At the root getParent returns null, so ".." past the root fails at the null check
          // below.
          vElement = vElement.getParent();
		}
		else {
		  // Get child with this ID
          if (vElement instanceof XContainer) {
            vLastElement = vElement;
	        vElement = ((XContainer) vElement).getChild(vToken);
	      }
          else {
            System.err.println("Unable to get element specified by the " +
              "path [" + aPath + "].  The element [" + vElement.getId() +
              "] is not a container.");
            // Failures print to stderr and return null; no exception is thrown.
            return null;  
		  }
		}
        if (vElement == null) {
          System.err.println("Unable to get element specified by the path [" +
            aPath + "].  The element [" + vToken + "] does not exist (as " +
            "a child of the element [" + vLastElement.getId() + "] ).");
          return null;  
		}
	  }
	}
  	return vElement;
  }
  


  /**
   * Returns the path of this element that can be used to resolve it relative
   * to its root element.
   * 
   * @return the path of this element that can be used to resolve it relative
   * to its root element.
   * @see #getElementPath(XElement)
   */
  public String getElementPath()
  {
    return XElement.getElementPath(this);
  }
  
  
  
  /**
   * Returns the path of this element that can be used to resolve it relative
   * to its root element.
   * 
   * @param aElement the element whose path is to be conputed.
   * @return the path of this element that can be used to resolve it relative
   * to its root element.
   */
  public static String getElementPath(XElement aElement)
  {
	// The format is "/" plus each ID from the root down: root "app", child "main", element "ok"
	// gives "/app/main/ok". A null ID appears as "null".
	StringBuffer vBuffer = new StringBuffer(256);
	getElementPath(vBuffer, aElement);
	return vBuffer.toString();
  }
  
  
  
  /**
   * Recursive helper function.  Appends this element path to the specified
   * buffer.
   * 
   * @param aBuffer the buffer to append this element's path to.
   * @param aElement the element whose path is to be conputed.
   */
  private static void getElementPath(StringBuffer aBuffer, XElement aElement)
  {
    XElement vParent = aElement.getParent();
	if (vParent != null) {
      // Parents are appended before this element, which yields root-first order.
      getElementPath(aBuffer, vParent);  
	}
	aBuffer.append("/").append(aElement.getId());
  }
  
  
  
  /**
   * Returns the first element on the DefinitionSet with a specific ID.
   * 
   * @param aId the ID of the element to retrieve.
   * @return the XElement whose ID equals the specified ID, or null if the
   * element could not be located.
   */
  public XElement findFirstElementWithId(String aId)
  {
    XElement vRoot = findRoot();
    XElement vElement = null;
    // If the root is not a container nothing is found, and the root's own ID is never matched.
    if (vRoot instanceof XContainer) {
      vElement = ((XContainer) vRoot).findChild(aId);
    }
    return vElement;
  }  
  
  
  
  /**
   * Notifies the listeners for this element that the specified event
   * has occurred.
   * 
   * @param aEventId the ID of the event that has occurred.
   */
  public void broadcastElementEvent(int aEventId)
  {
    if (listeners != null) {
      // The event object is created only when there are listeners.
      ElementEvent vEvent = new ElementEvent(aEventId, this);
      broadcastElementEvent(vEvent);
    }
  }
  
  
  
  /**
   * Notifies the listeners for this element that the specified event
   * has occurred.  The specified argument is provided to the listeners
   * with the invocation of their callback method.
   * 
   * @param aEventId the ID of the event that has occurred.
   * @param aArgument the optional argument provided with the element 
   * callback method.
   */
  public void broadcastElementEvent(int aEventId, Object aArgument)
  {
    if (listeners != null) {
      ElementEvent vEvent = new ElementEvent(aEventId, this, aArgument);
      broadcastElementEvent(vEvent);
    }
  }
  
  
  
  /**
   * Notifies the listeners for this element that the specified event
   * has occurred.
   * 
   * @param aEvent the event that has occurred.
   */
  public void broadcastElementEvent(ElementEvent aEvent)
  {
    if (listeners != null) {
      // Callbacks run while the list lock is held, so another thread adding or removing a listener
      // waits until the broadcast ends.
      synchronized (listeners) {
        // a copy, so that a listener may add or remove listeners
        Iterator vIterator = new ArrayList(listeners).iterator();
        while (vIterator.hasNext()) {
          ElementEventListener vListener = (ElementEventListener)
            vIterator.next();
          // An exception from a listener propagates, and the listeners after it are not called.
          vListener.handleElementEvent(aEvent);
        }
      }
    }
  }
  
  
  
  /**
   * Adds the specified listener to the collection of listeners interested
   * in events broadcasted from this element.
   * 
   * @param aListener the new listener for this element.
   */
  public void addElementEventListener(ElementEventListener aListener)
  {
    if (listeners == null) {
      // The list is synchronized, so add and remove lock the same monitor that broadcast holds.
      listeners = Collections.synchronizedList(new ArrayList());
    }
    listeners.add(aListener);
  }  

 
  
  /**
   * Removes the specified listener to the collection of listeners interested
   * in events broadcasted from this element.
   * 
   * @param aListener the listener to remove from this elemenet.
   */
  public void removeElementEventListener(ElementEventListener aListener)
  {
    if (listeners != null) {
      // Only the first equal entry is removed, so a listener added twice stays registered once.
      listeners.remove(aListener);
    }
  }  
  
  

  /**
   * Retrieves the application-scoped preferential string value with the 
   * specified key.  The preference is read only on the first request for
   * a key in the tree of this element; later requests return the specified value.
   * If the preference could not be found, then the specified value is returned.
   * 
   * @param aKey the key that identifies the preference value to be retrieved.
   * @param aValue the value to return if the preferential setting cannot
   * be located.
   * @return the preferential value assigned to the specified key.
   */
  protected String getAppPreferentialString(String aKey, String aValue)
  {
    // This map is static and shared by all trees, and its entries are never removed.
    if (appPrefsInitialized == null) {
      appPrefsInitialized = new HashMap();
    }
    // A key is read once in each tree, named by the root of the tree.
    String vTreeKey = findRoot().getId() + "/" + aKey;
	// Only the first request for a key in a tree reads the store; later calls return aValue.
	// Callers must keep the value themselves, as XDialog does with its static field.
	if (!appPrefsInitialized.containsKey(vTreeKey)) {
      appPrefsInitialized.put(vTreeKey, Boolean.TRUE);
      
      // Scope the preferential value to the root of this tree.
	  String vKey = findRoot().getId() + "/" + "appscope";
      Preferences vPreferences = XApplication.getPreferences().node(vKey);
	  return vPreferences.get(aKey, aValue);
	}
	else {
      return aValue;
	}
  }
  


  /**
   * Sets the application-scoped preferential string value for the 
   * specified key.  Preferential values are string values that are stored 
   * in the utility's preference collection.
   * 
   * @param aKey the key that identifies the preference value to be set.
   * @param aValue the new value to set.
   */
  protected void setAppPreferentialString(String aKey, String aValue)
  {
    // Scope the preferential value to the root of this tree.
	String vKey = findRoot().getId() + "/" + "appscope";  
	Preferences vPreferences = XApplication.getPreferences().node(vKey);
	// This writes the store but leaves appPrefsInitialized untouched.
	vPreferences.put(aKey, aValue);
  }  
    


  /**
   * Retrieves a preferential integer value with the specified key.  The
   * preference is read only on the first request for a key; later
   * requests return the specified value.
   * 
   * @param aKey the key to retrieve as a preferential value.
   * @param aValue the value to use if the preferential value cannot be
   * located.
   * @return the retrieved preferential value.
   */
  protected int getPreferentialValue(String aKey, int aValue)
  {
    if (prefsInitialized == null) {
      prefsInitialized = new HashMap();
    }
	// prefsInitialized belongs to this element and is shared by the int and double variants.
	// Reading "width" as an int also marks it as read for the double variant.
	if (!prefsInitialized.containsKey(aKey)) {
      prefsInitialized.put(aKey, Boolean.TRUE);
	  // The node is the element path, e.g. "/app/main/ok", so each element keeps its own values.
	  Preferences vPreferences = XApplication.getPreferences().node(
	    getElementPath());
	  // A missing or unparseable stored value gives aValue.
	  return vPreferences.getInt(aKey, aValue);
	}
	else {
      return aValue;
	}
  }
  


  /**
   * Retrieves a preferential double value with the specified key.  The
   * preference is read only on the first request for a key; later
   * requests return the specified value.
   * 
   * @param aKey the key to retrieve as a preferential value.
   * @param aValue the value to use if the preferential value cannot be
   * located.
   * @return the retrieved preferential value.
   */
  protected double getPreferentialValue(String aKey, double aValue)
  {
    if (prefsInitialized == null) {
      prefsInitialized = new HashMap();
    }
	// This uses the same once-per-key rule and shared map as the int variant.
	if (!prefsInitialized.containsKey(aKey)) {
      prefsInitialized.put(aKey, Boolean.TRUE);
	  Preferences vPreferences = XApplication.getPreferences().node(
	    getElementPath());
	  return vPreferences.getDouble(aKey, aValue);
	}
	else {
      return aValue;
	}
  }

  
  
  /**
   * Sets the preferential value for the specified integer key and value.
   * 
   * @param aKey the key to set the preferential value for.
   * @param aValue the preferential value for the specified key.
   */
  protected void setPreferentialValue(String aKey, int aValue)
  {
	Preferences vPreferences = XApplication.getPreferences().node(
	  getElementPath());
	vPreferences.putInt(aKey, aValue);
  }
  
  

  /**
   * Sets the preferential value for the specified double key and value.
   * 
   * @param aKey the key to set the preferential value for.
   * @param aValue the preferential value for the specified key.
   */
  protected void setPreferentialValue(String aKey, double aValue)
  {
	Preferences vPreferences = XApplication.getPreferences().node(
	  getElementPath());
	vPreferences.putDouble(aKey, aValue);
  }
}
