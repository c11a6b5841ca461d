package com.xe.xface.core;

/**
 * A component used to input text without displaying it.
 */
public abstract class XPasswordInput
extends XTextInput
{

}
