package com.xe.xface.core;

/**
 * The XInsetLayout class represents an in-set layout.
 */
public abstract class XInsetLayout extends XLayout
{
}
