/*
 * Marks an element that can be shown through a single no-argument call.
 */
package com.xe.xface.core;

public interface Showable {

  public void show();
  
}
