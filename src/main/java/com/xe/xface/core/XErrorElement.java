package com.xe.xface.core;

/** 
 * An error element is a dummy container without a peer.
 */ 
public class XErrorElement extends XContainer
{

  /**
   * @see com.xe.xface.core.XElement#initPeer()
   */
  public void initPeer()
  {
  }


  /**
   * @see com.xe.xface.core.XElement#getPeer()
   */
  public Object getPeer()
  {
	// There is no peer, so setEnabled only stores the flag and cascades to any children.
	return null;
  }

}
