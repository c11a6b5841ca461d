/*
 * Abstract XPanel subtype adding no members; all behavior comes from its superclasses.
 */
package com.xe.xface.core;

public abstract class XGradientPanel
extends XPanel
{

}
