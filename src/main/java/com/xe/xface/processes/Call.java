package com.xe.xface.processes;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Invokes a public method, looked up by reflection, on the element whose id the "object" parameter
 * gives. The inputs are passed as arguments in list order, and the return value is written to
 * "result".
 */
public class Call extends XProcess 
{
  // data
  private Param object;
  private Param method;
  private Output result;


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
   * Returns the method.
   * @return Param
   */
  public Param getMethod() 
  {
    return method;
  }

  /**
   * Sets the method.
   * @param aMethod the aMethod to set
   */
  public void setMethod(Param aMethod) 
  {
    method = aMethod;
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
   * @see com.xe.xface.core.XProcess#execute()
   */
  public void execute() throws Exception 
  {
    // locate the object
    String        objectId = object.getValueString();
    String        methodId = method.getValueString();
    
    // Create the class and method parameters
    Class[]       classes  = new Class[inputs == null ? 0 : inputsList.size()];
    Object[]      objects  = new Object[classes.length];
    int           i = 0;
    
    Iterator iterator = (inputs == null ? new ArrayList() : inputsList).iterator();
    while (iterator.hasNext())
    {
      Input input = (Input)iterator.next();
      objects[i] = input.getValueObject();
      if (input.getClassName() == null)
      {
        // An input with no class name is typed by its value's runtime class. getMethod matches
        // exact types, so an Integer value will not find an int parameter, and a null value
        // matches only a parameter declared as Object.
        classes[i] = objects[i] == null ? Object.class : objects[i].getClass();
      }
      else
      {
        // Class.forName does not resolve primitive names such as "int", so such a parameter cannot
        // be named here.
        classes[i] = Class.forName(input.getClassName());
      }
      i++;
    }

    // find the object referenced
    XElement element = object.findElement(objectId);
    if (element == null)
    {
      throw new Exception("Object referenced [" + objectId + "] does not exist.");
    }
    
    Class       clazz  = element.getClass();
    // Uses the element's runtime class; getMethod finds only public methods, including inherited
    // ones.
    Method      m      = clazz.getMethod(methodId, classes);
   
    Object      value;
    try
    {
      // An Error thrown by the called method stays wrapped in the InvocationTargetException below.
      value = m.invoke(element, objects);
    }
    catch (InvocationTargetException exc)
    {
      // hand on what the called method threw
      throw exc.getCause() instanceof Exception ? (Exception)exc.getCause() : exc;
    }
    // A void method yields null, which is passed on to the output as is.
    setOutput(result, value);
  }
}
