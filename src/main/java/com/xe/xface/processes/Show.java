package com.xe.xface.processes;

import com.xe.xface.core.Param;
import com.xe.xface.core.Showable;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

/**
 * Show is a process operator intrinsic that sets the visibility of an element to true.  
 * For the operation to succeed, the object being referenced has to implement the {@link Showable} 
 * interface.<br />
 * <br />
 * Note that there is no over-riding of visibility like "off-page" positioning. <br />
 * <br />
 * This element is the counterpart of the {@link Hide} operation.<br />
 */
public class Show extends XProcess 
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
  public void setObject(Param aObject) 
  {
    // Unlike Hide, only a Param is accepted here; there is no String id form.
    object = aObject;
  }


  // -------------------------------------------------------------------------
  // Execute
  // -------------------------------------------------------------------------

  /**
   * This method will show the target of this process.
   *
   * @throws Exception
   * @see com.xe.xface.core.XProcess#execute()
   */
  public void execute() throws Exception 
  {
    // locate the object
    String          objectId = object.getValueString();
    XElement        element   = object.findElement(objectId);
    
    // A missing element is an error, but an element that cannot be shown is not. For that case a
    // message goes to stderr and the process completes normally.
    if (element == null)
    {
      throw new Exception("Object referenced [" + objectId + "] does not exist.");
    }
    if (element instanceof Showable) 
    {
      // show the object
      ((Showable)element).show();
    }
    else 
    {
      // let us know why there was no change
      System.err.println(
        "Called show on invalid object type [" + 
        element.getClass().getName() + "]"                                         );
    }
  }
}
