package com.xe.xface.core.custom;

import com.xe.xface.core.XTree;

/**
 * Tree based application bar.
 */
public abstract class XAppBar extends XTree
{
	/**
	 * Does nothing by default.
	 */
	public void expandAllNodes()
	{
	}
}
