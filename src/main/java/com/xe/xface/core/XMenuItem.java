package com.xe.xface.core;

/**
 * A menu item is a user interface component within a <code>XMenu</code>
 * that triggers an action or launches a sub menu.
 */
public abstract class XMenuItem extends XElement
{

  // The path of the image (if one exists) to show for this menu item.
  private String image;


  /**
   * Retrieves the path of the image (if one exists) to show for this 
   * menu item.
   * 
   * @return the path that identifies the image for this item.
   */
  public String getImage()
  {
	return image;
  }

  
  
  /**
   * Sets the path of the image (if one exists) to show for this 
   * menu item.
   * 
   * @param aImage the path that identifies the new image for this item.
   */
  public void setImage(String aImage)
  {
	image = aImage;
  }
  


  /**
   * Handles the on action event for this menu item.  For simple 
   * menu/action paradigms, a menu item can simply implement this method.
   */
  public void handleOnAction()
  {
    // Nothing is sent when no listener is registered.
    broadcastElementEvent(XFace.ACTION);
  }
}
