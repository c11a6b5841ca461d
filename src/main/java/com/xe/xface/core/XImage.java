package com.xe.xface.core;

/**
 * An image displays a graphical representation of data.
 */
public abstract class XImage extends XElement {

  /**
   * The path is stored as given; no check or resolution happens in this class.
   */
  private String path;
  /**
   * The border is a raw string that this class never parses.
   */
  private String border;


  
  /**
   * Retrieves the path of the image file.
   * 
   * @return the path of the image file.
   */
  public String getPath()
  {
	return path;
  }
  
  
  
  /**
   * Sets the path of the image.
   * 
   * @param aPath the new path of the image file.
   */
  public void setPath(String aPath)
  {
	path = aPath;
  }
  
  
  
  /**
   * Retrieves the border property of this image.
   * 
   * @return the border property of this image.
   */
  public String getBorder()
  {
	return border;
  }
  
  
  
  /**
   * Sets the border property for this image.
   * 
   * @param aBorder the new border property of this image.
   */
  public void setBorder(String aBorder)
  {
	border = aBorder;
  }
}
