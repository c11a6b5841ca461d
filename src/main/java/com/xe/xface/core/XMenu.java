package com.xe.xface.core;

/**
 * An instance of a menu.
 *
 */
public abstract class XMenu 
extends XContainer
{

}
