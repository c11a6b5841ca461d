/*
 * Abstract button adding a selection query and a programmatic click.
 */
package com.xe.xface.core;

public abstract class XCheckbox extends XButton {

  public abstract boolean isSelected();
  public abstract void doClick(); 
  
}
