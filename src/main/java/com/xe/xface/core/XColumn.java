package com.xe.xface.core;

public class XColumn extends XContainer {

  private String type;
  private String property;
  private XDecision imageDecision;
  private boolean editable = false;

  /**
   * Each call passes aObject to the decision as input "object". A null result or a failure gives
   * null, and a failure is also printed.
   */
  public String getImage(Object aObject){
    if (imageDecision != null) {
      imageDecision.addInput("object",aObject);
      try {
        Object vObject = imageDecision.execute();
        if(vObject == null){
          return null;
        }else{
          return vObject.toString();
        }
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
    
    return null;
  }
  /**
   * @return Returns the editable.
   */
  public boolean isEditable() {
    return editable;
  }
  /**
   * @param aEditable The editable to set.
   */
  public void setEditable(boolean aEditable) {
    this.editable = aEditable;
  }
  /**
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }

  
  /**
   * @param aType The type to set.
   */
  public void setType(String aType) {
    this.type = aType;
  }
  /**
   * @return Returns the property.
   */
  public String getProperty() {
    return property;
  }
  /**
   * @param aProperty The property to set.
   */
  public void setProperty(String aProperty) {
    this.property = aProperty;
  }
  
  public void initPeer() {
  }

  public Object getPeer() {
    return null;
  }

  /**
   * A child with id "imageDecision" becomes the image decision and must be an XDecision, otherwise
   * the cast fails. A later such child replaces an earlier one.
   */
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    if("imageDecision".equals(aElement.getId())){
      imageDecision = (XDecision)aElement;
    }
  }
}
