package com.xe.xface.processes;

import com.xe.xface.core.Param;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

import ognl.Ognl;

/**
 * Set is a intrinsic process operator that sets a property on an object.  The object being 
 * referenced does not have to implement any special interface.<br />
 * <br />
 * The counterpart to this operation is the {@link Get} operation.<br />
 * <br />
 * Note that there is no over-riding of accesses.<br />
 */
public class Set extends XProcess
{
  // data
  private Param               object;
  /**
   * Property is an OGNL expression, not just a name, so "a.b" sets b on the object that property a
   * returns.
   */
  private Param               property;
  private Param               value;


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
   * Returns the value.
   * @return Param
   */
  public Param getValue() 
  {
    return value;
  }

  /**
   * Sets the value.
   * @param aValue The value to set
   */
  public void setValue(Param aValue) 
  {
    value = aValue;
  }


  // -------------------------------------------------------------------------
  // Execute
  // -------------------------------------------------------------------------

  /**
   * Locates the specified property of an object based by its id and sets the 
   * property using the value provided.
   *
   * @throws Exception
   * @see com.xe.xface.core.XProcess#execute()
   */
  public void execute() throws Exception 
  {
    // locate the object
    String    objectId   = object.getValueString();
    String    propertyId = property.getValueString();
    XElement  element    = object.findElement(objectId);
    // The object form of the value is used, not its string, so numbers, booleans or objects reach
    // the property as they are. OGNL converts the value to the property's type where it can.
    Object    valueObj = value.getValueObject();

    // set into the property
    Ognl.setValue(propertyId, element, valueObj);
  }
}
