/*
 * XApplication is the root container that holds the static support and preferences shared by the
 * whole application. addChild captures a support child, and start broadcasts STARTUP and then
 * enters that support's event loop. A support child must therefore be added before start is
 * called.
 */
package com.xe.xface.core;

import com.xe.xface.util.TranslationUtil;

import java.util.prefs.Preferences;

public class XApplication extends XContainer {

  private static XApplicationSupport support;
  
  private static Preferences preferences;
  
  public static Preferences getPreferences(){
    if(preferences == null){
      // Fallback node used when initPeer has not assigned one.
      preferences = Preferences.userNodeForPackage(XApplication.class);
    }
    return preferences;
  }
  
  public static XApplicationSupport getSupport(){
    return support;
  }
  
  public void handleOnStartup(){
    broadcastElementEvent(XFace.STARTUP);
  }
  
  public void start(){
    handleOnStartup();
    support.eventLoop();
  }
  
  public void initPeer() {   
    Preferences vUserRoot = Preferences.userRoot();
    // Replaces the preferences with a user-root node named by this element's id.
    preferences = vUserRoot.node(getId());

    //This is used to set the mac menu bar title
    System.setProperty("com.apple.mrj.application.apple.menu.about.name",getTitle());
  }
  
  public Object getPeer() {
    return null;
  }
  
  public void addChild(XElement aElement){
    super.addChild(aElement);
    if(aElement instanceof XApplicationSupport){
      // The field is static and overwritten, so the most recently added support child is the one
      // used everywhere.
      support = (XApplicationSupport)aElement;
    }
  }
  
  public String getTitle(){
    return TranslationUtil.getTranslation(this);
  }

}
