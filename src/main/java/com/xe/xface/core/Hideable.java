/*
 * Marks an element that can be hidden through a single no-argument call.
 */
package com.xe.xface.core;

public interface Hideable {
  void hide();
}
