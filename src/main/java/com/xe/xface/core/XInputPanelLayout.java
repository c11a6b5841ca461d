package com.xe.xface.core;

/**
 * The layout for a multi-input panel.
 */
public abstract class XInputPanelLayout
extends XElement
{
}
