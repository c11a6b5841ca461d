/*
 * Abstract container with a show operation that takes a string name.
 */
package com.xe.xface.core;

public abstract class XCardPanel extends XContainer {

  public abstract void show(String aName);
  
}
