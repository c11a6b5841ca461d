package com.xe.xface.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A decision is a conditional operation.
 */
public abstract class XDecision extends XElement
{

  // A set of objects that are used to execute the decision.
  protected Map inputs;
  /**
   * This list holds every value passed to addInput in call order, including repeats of a key
   * already present, so it can be longer than inputs.
   */
  protected List inputsList;
  
  // A variable that controls how the decision is performed.
  private String type;



  /**
   * @see com.xe.xface.core.XElement#initPeer()
   */
  public void initPeer()
  {
  }



  /**
   * @see com.xe.xface.core.XElement#getPeer()
   */
  public Object getPeer()
  {
	// A decision has no peer, so setEnabled only stores the flag.
	return null;
  }



  /**
   * Retrieves the type of this decision.  The definition of type depends
   * on the execute method that the decision uses.
   * 
   * @return the type of this decision.
   */   
  public String getType()
  {
	return type;
  }
  
  
  
  /**
   * Sets the type of this decision.  The definition of type depends
   * on the execute method that the decision uses.
   * 
   * @param aType the new type of this decision.
   */   
  public void setType(String aType)
  {
	type = aType;
  }
  
  
  
  /**
   * Adds a input to the decision.  Inputs allow clients of the
   * decision to provide additional context in order for the decision to
   * be made.
   * 
   * @param aKey the key that identifies this input.
   * @param aValue the value of this input.
   */
  public void addInput(String aKey, Object aValue)
  {
    if (inputs == null) {
      inputs = new HashMap();
      // Both collections are created together, so they are either both null or both non-null.
      inputsList = new ArrayList();
	}
	inputs.put(aKey, aValue);
	inputsList.add(aValue);
  }
  
  
  
  /**
   * Retrieves the input with the specified ID
   * 
   * @param aId the ID of the input to retrieve. 
   * @return the input value, or null if the input could not be located.
   */
  public Object getInput(String aId)
  {
    if (inputs != null) {
      // The result is null for a missing key, and also for a key stored with a null value.
      return inputs.get(aId);
    }
    return null;
  }
  
  
  
  /**
   * Coerces the type of the parameter into a boolean.  This method assumes
   * that objects that are either Boolean instances or String instances can
   * be coerced appropriately.  For the coercion process it assumes that
   * Strings instances contain the text "true".
   * 
   * @param aObject the object that is believed to represent a boolean
   * value.
   * @param aDefault the boolean value to return if the object cannot be
   * easily coerced to a boolean.
   * @return the boolean primitive representation for the object.
   */
  public static boolean getBoolean(Object aObject, boolean aDefault)
  {
    if (aObject instanceof Boolean) {
      return ((Boolean) aObject).booleanValue();
    }
    if (aObject instanceof String) {
      // The match is case-sensitive. "true" gives true, while "TRUE", "yes" or "" give false
      // rather than aDefault.
      return "true".equals(aObject);
    }
    // Null and any other type, such as Integer 1, fall back to aDefault.
    return aDefault;
  }
  
  
  
  /**
   * Executes the decision.  Decisions must override this method.  This 
   * method is intended to execute the decision using the specific input 
   * available. 
   * 
   * @return the result of the decision.
   */
  public abstract Object execute() throws Exception;
}
