package com.xe.xface.core;

public abstract class XLayout
extends XElement
{

  /**
   * The type is a raw string that this class never parses.
   */
  private String type;
  /**
   * Constraints are stored as given; their format is left to each concrete layout.
   */
  private String constraints;

  
  /**
   * Retrieves the type of this layout.  Depending on the specific
   * implementation, the layout type may affect the constraints and the peer 
   * layout manager.
   * 
   * @return the type of this layout 
   */
  public String getType()
  {
	return type;
  }
  
  
  
  /**
   * Sets the type of this layout.  Depending on the specific
   * implementation, the layout type may affect the constraints and the peer 
   * layout manager.
   * 
   * @param aType the new type of this layout.
   */
  public void setType(String aType)
  {
	type = aType;
  }
  
  
  
  /**
   * Retrieves the constraints used for this layout.  Depending on the 
   * specific implementation of the layout, the constraints may contain
   * a list of type/value attributes, a single constraints object, 
   * or yet other possibilities.
   * 
   * @return the constraints used for this layout.
   */
  public String getConstraints()
  {
	return constraints;
  }
  
  
  
  /**
   * Sets the constraints used for this layout. 
   *
   * @param aConstraints the new constraints used for this layout.
   */
  public void setConstraints(String aConstraints)
  {
	constraints = aConstraints;
  }
}
