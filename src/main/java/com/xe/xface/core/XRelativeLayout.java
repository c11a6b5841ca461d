/*
 * Abstract XLayout subtype that adds no state, only a constructor.
 */
package com.xe.xface.core;

public abstract class XRelativeLayout extends XLayout {

    public XRelativeLayout() {
        super();
    }

}
