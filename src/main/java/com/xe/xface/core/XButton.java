package com.xe.xface.core;

import com.xe.xface.core.event.ActionEvent;

public abstract class XButton extends XElement {

  private String image;
  
  /**
   * Buttons are not the default button unless set.
   */
  private boolean defaultButton = false;
    
/**
 * @return Returns the image.
 */
public String getImage() {
  return image;
}

/**
 * @param aImage The image to set.
 */
public void setImage(String aImage) {
  this.image = aImage;
}

/**
 * @return Returns the defaultButton.
 */
public boolean isDefault() {
  return defaultButton;
}

/**
 * @param aDefaultButton The defaultButton to set.
 */
public void setDefault(boolean aDefaultButton) {
  this.defaultButton = aDefaultButton;
}
  
  /**
   * Broadcasts an ACTION event with this button as source and aModifiers attached.
   */
  protected void handleOnAction(int aModifiers) {
    broadcastElementEvent(new ActionEvent(XFace.ACTION,this,aModifiers));
  }
}
