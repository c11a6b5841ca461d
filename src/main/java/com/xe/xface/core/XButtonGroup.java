/*
 * Abstract element whose subclasses collect XButton instances through addButton.
 */
package com.xe.xface.core;

public abstract class XButtonGroup extends XElement {
  public abstract void addButton(XButton aButton);
}
