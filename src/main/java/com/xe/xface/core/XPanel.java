/*
 * Abstract container with no members of its own; XContainer supplies all child handling.
 */
package com.xe.xface.core;

public abstract class XPanel
extends XContainer
{
}
