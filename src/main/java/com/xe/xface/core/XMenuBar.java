package com.xe.xface.core;

/**
 * A menu bar is a graphical user interface component that contains one 
 * or more menus.
 */
public abstract class XMenuBar extends XContainer
{
}
