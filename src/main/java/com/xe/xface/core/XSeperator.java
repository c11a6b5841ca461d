/*
 * Element without a peer: initPeer does nothing and getPeer returns null.
 */
package com.xe.xface.core;

public class XSeperator extends XElement {
    public void initPeer() {
    }

    public Object getPeer() {
        return null;
    }
}
