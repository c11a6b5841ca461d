/*
 * Empty abstract subtype of XLayout that adds no members of its own.
 */
package com.xe.xface.core;

public abstract class XChooserLayout extends XLayout {
  
}
