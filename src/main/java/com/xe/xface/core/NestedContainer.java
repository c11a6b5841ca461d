/*
 * Lets an element expose a nested container object without fixing its type.
 */
package com.xe.xface.core;

public interface NestedContainer {
  public Object getNestedContainer();
}
