/*
 * Base class for action elements. handle wraps the subclass's handleImpl with an optional wait
 * cursor and keeps the current event in a ThreadLocal so getEvent works during handling. Any
 * Exception is routed to handleOnException. That method broadcasts an EXCEPTION event and then
 * either shows an error dialog through the application support or passes the failure to the action
 * named by onexception.
 */
package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class XAbstractAction extends XElement {
  private static final Log log = LogFactory.getLog(XAbstractAction.class);

  /**
   * Path resolved with findElement to the action that handles failures; when null, an error dialog
   * is shown instead.
   */
  private String onexception;
  private boolean waitCursor = false;
  
  /**
   * Per-thread slot, so concurrent handling on different threads sees its own event; it is cleared
   * in finally.
   */
  private ThreadLocal event = new ThreadLocal();
  
  /**
   * @return Returns the waitCursor.
   */
  public boolean isWaitCursor() {
    return waitCursor;
  }
  /**
   * @param aWaitCursor The waitCursor to set.
   */
  public void setWaitCursor(boolean aWaitCursor) {
    this.waitCursor = aWaitCursor;
  }
  /**
   * @return Returns the onexception.
   */
  public String getOnexception() {
    return onexception;
  }
  /**
   * @param aOnexception The onexception to set.
   */
  public void setOnexception(String aOnexception) {
    this.onexception = aOnexception;
  }
  
  public void handleOnException(Throwable aThrowable) {
    broadcastElementEvent(XFace.EXCEPTION, aThrowable);
    if (onexception == null) {
      // Depends on XApplication's static support already being set; it stays null until a support
      // element is added to the application.
      XApplication.getSupport().showDialogBox(this,"Error",aThrowable.getMessage(),XApplicationSupport.DIALOG_ERROR);
    } else {
      // The path must resolve to an XAction, otherwise ClassCastException. Because the throwable
      // is the event data, XAction exposes it to the handler's processes as variable arg0.
      XAction vAction = (XAction) findElement(onexception);
      vAction.handle(new ElementEvent(XFace.EXCEPTION,this,aThrowable));
    }
  }
  
  public void initPeer() {
  }
  
  public Object getPeer() {
    return null;
  }

  
  public void handle(ElementEvent aEvent){
    if(isWaitCursor()){
      // Cursor failures are ignored so they never stop the action itself.
      try{
        XApplication.getSupport().showWaitCursor(this);
      }catch(Exception exc){
      }
    }
    try {
      event.set(aEvent);
      handleImpl(aEvent);
    }catch(Exception exc){
      handleOnException(exc);
      if(log.isDebugEnabled()){
        log.debug("Exception occured in action.",exc);
      }
    }finally{
      event.set(null);
    
      if(isWaitCursor()){
        try{
          XApplication.getSupport().showStandardCursor(this);
        }catch(Exception exc){
        }
      }
    }
  }
  
  public ElementEvent getEvent() {
    return (ElementEvent) event.get();
  }
  
  public abstract void handleImpl(ElementEvent aEvent) throws Exception;
}
