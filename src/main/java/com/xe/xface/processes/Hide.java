package com.xe.xface.processes;

import com.xe.xface.core.Hideable;
import com.xe.xface.core.Param;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

/**
 * Hide is a process operator intrinsic that sets the visibility of an element to false. For the 
 * operation to succeed, the object being referenced has to implement the {@link Hideable} interface.<br />
 * <br />
 * Note that there is no over-riding of visibility like "off-page" positioning. <br />
 * <br />
 * This element is the counterpart of the {@link Show} operation.<br />
 */
public class Hide extends XProcess
{
  // data
  private Param               object;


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
  protected void setObject(Param aObject) 
  {
    // Protected, so outside callers go through the Object overload below, which accepts either
    // form.
    object = aObject;
  }

  /**
   * Sets the parameter object: an object param, or the id of the object attribute.
   * @param aObject object parameter 
   */
  public void setObject(Object aObject) 
  {
    // A String is taken as the id and wrapped in a new Param owned by this process. Any other
    // non-Param type fails with ClassCastException. A null is passed on as a null id.
    object = aObject instanceof Param ? (Param) aObject : new Param(this, (String) aObject);
  }


  // -------------------------------------------------------------------------
  // Execute
  // -------------------------------------------------------------------------

  /**
   * This method will hide the target of this process.
   *
   * @throws Exception
   * @see com.xe.xface.core.XProcess#execute()
   */
  public void execute() throws Exception 
  {
    // locate the object
    String           objectId = object.getValueString();
    XElement element   = object.findElement(objectId);
    
    // A missing element is an error, but an element that cannot be hidden is not. For that case a
    // message goes to stderr and the process completes normally.
    if (element == null)
    {
      throw new Exception("Object referenced [" + objectId + "] does not exist.");
    }
    if (element instanceof Hideable) 
    {
      // hide the object
      ((Hideable)element).hide();
    }
    else 
    {
      // let us know why there was no change
      System.err.println(
        "Unable to hide an object of type [" +
        element.getClass().getName() + 
        "] because it does not implement Hideable"                                          );
    }
  }
}
