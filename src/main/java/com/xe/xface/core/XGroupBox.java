package com.xe.xface.core;

/**
 * A group box is a logical grouping of components, typically in a visually
 * labeled rectangle.
 */
public abstract class XGroupBox extends XContainer
{
}
