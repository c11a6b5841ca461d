package com.xe.xface.processes;

import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XAction;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

import java.util.Map;

import ognl.Ognl;

/**
 * Get is an intrinsic process that captures a property value from an object implementing the
 * {@link XElement} interface, using an OGNL expression.
 *
 * @see Set
 */
public class Get extends XProcess 
{
  // data
  private Param               object;
  private Param               property;
  private Output              result;


  // -------------------------------------------------------------------------
  // Accessors
  // -------------------------------------------------------------------------

  /**
   * Returns the object.
   * @return Param object parameter 
   */
  public Param getObject() 
  {
    return object;
  }

  /**
   * Sets the parameter object.
   * @param aObject object parameter 
   */
  public void setObject(Param aObject) 
  {
    object = aObject;
  }

  /**
   * Returns the property.
   * @return Param
   */
  public Param getProperty() 
  {
    return property;
  }

  /**
   * Sets the property.
   * @param aProperty The property to set
   */
  public void setProperty(Param aProperty) 
  {
    property = aProperty;
  }

  /**
   * Returns the result.
   * @return Output
   */
  public Output getResult() 
  {
    return result;
  }

  /**
   * Sets the result.
   * @param aResult The result to set
   */
  public void setResult(Output aResult) 
  {
    result = aResult;
  }

 
  // -------------------------------------------------------------------------
  // Execute
  // -------------------------------------------------------------------------

  /**
   * Retrieves the value of a property on an object.  The process requires the parameters
   * "object", the id of the target object, and "property", the OGNL expression of the property
   * whose value will be retrieved.  <br />
   * <br />
   * It also requires the output parameter for the result.
   *
   * The expression is evaluated against the element found, using the variables of the parent
   * action as context when present.  If the element is not found an error message is printed
   * and no output is set.
   *
   * @see com.xe.xface.core.XProcess#execute()
   * @throws Exception
   */
  public void execute() throws Exception 
  {
    // locate the object
    XAction          parent   = (XAction)getParent();
    // The parent has already been cast to XAction, so this process has to sit inside an action.
    String           objectId = object.getValueString();
    String           propertyId = property.getValueString();
    // Unlike Call, Hide and Show, a missing element does not throw here; only a message goes to
    // stderr and the result is not written.
    XElement         element  = object.findElement(objectId);
    
    // find the object referenced
    if (element != null)
    {
      Object           value;
      Map variables = parent.getVariables();
      
      // The variables map becomes the OGNL context, so "#name" in the expression resolves to an
      // action variable. The element is always the root, so a bare name like "text" reads the
      // element's property.
      if (variables == null)
      {
        value = Ognl.getValue(propertyId, element);
      }
      else
      {
        // The String overload parses the expression on every execution.
        value = Ognl.getValue(propertyId, variables, element);
      }  
      // retrieve the property and convert to the result type
      setOutput(result, value);
    }
    else
    {
      // TODO throw the correct exception
      System.err.println("Object referenced " + "[" + objectId + "] does not exist.");
    }
  }
}
