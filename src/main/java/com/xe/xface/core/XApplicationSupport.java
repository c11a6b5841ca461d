/*
 * Abstract bridge to the platform, supplying dialogs, cursor changes, Runnable execution and the
 * event loop. It has no peer, and its default event loop returns immediately.
 */
package com.xe.xface.core;

public abstract class XApplicationSupport extends XElement {

  /**
   * Accepted values for aDialogBoxType in showDialogBox.
   */
  public static final int DIALOG_OK_CANCEL=0;
  public static final int DIALOG_YES_NO_CANCEL=1;
  public static final int DIALOG_ERROR=2;
   
  public XApplicationSupport() {
  }
  
  public void initPeer() {
  }

  public Object getPeer() {
    return null;
  }

  public void eventLoop(){
    
  }
  
  public abstract int showDialogBox(XElement aCaller, String aTitle, String aMessage, int aDialogBoxType);
  public abstract void showWaitCursor(XElement aCaller);
  public abstract void showStandardCursor(XElement aCaller);
  public abstract void run(Runnable aRunnable, boolean aSynchronous);
}
