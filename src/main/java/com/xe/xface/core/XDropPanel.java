package com.xe.xface.core;

/**
 * A drop panel is a panel where objects can be dropped.  The meaning 
 * of the object being dropped depends on the implementation of the 
 * specific drop panel.
 */
public abstract class XDropPanel 
extends XContainer
{

}
