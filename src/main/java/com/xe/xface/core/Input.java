package com.xe.xface.core;

/**
 * A Param that also carries a class name. Value and type handling come from Param.
 */
public class Input extends Param {

  private String className;
  
/**
 * @return Returns the className.
 */
public String getClassName() {
  return className;
}
/**
 * @param aClassName The className to set.
 */
public void setClassName(String aClassName) {
  this.className = aClassName;
}
}
