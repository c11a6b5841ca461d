/*
 * Param holds a string value plus a type that decides how getValueObject reads it. A literal or
 * null type returns the string itself. An ognl type evaluates the string as an OGNL expression
 * with the grandparent action as root. A variable type looks the string up in the action's
 * variables. Text delivered through appendText builds up the value.
 */
package com.xe.xface.core;

import java.util.Map;

import ognl.Ognl;

public class Param extends XElement implements TextContainer {

  public static final String LITERAL = "literal";
  public static final String OGNL = "ognl";
  public static final String VARIABLE = "variable";
  
  private String value;
  private String type;

  public Param() {
    super();
  }
  
  /**
   * Convenience constructor for a fixed literal value under the given parent.
   */
  public Param(XElement aParent, String aValue) {
    setParent(aParent);
    this.value = aValue;
    this.type = LITERAL;
  }

  /**
   * @return Returns the value.
   */
  public String getValue() {
    return value;
  }
  /**
   * @param aValue The value to set.
   */
  public void setValue(String aValue) {
    this.value = aValue;
  }
  /**
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }
  /**
   * @param aType The type to set.
   */
  public void setType(String aType) {
    this.type = aType;
  }

  public String getValueString() {
    Object vObject = getValueObject();
    if(vObject != null){
      return vObject.toString();
    }
    return null;
  }
  
  public Object getValueObject(){
    // Type names compare case-insensitively, and a missing type counts as literal.
    if (type == null || type.equalsIgnoreCase(LITERAL)) {
      return value;
    }else if (type.equalsIgnoreCase(OGNL)) {
      // Requires the grandparent to be an XAction; otherwise vAction stays null and the
      // getVariables call throws NullPointerException.
      Object vParentParent = getParent().getParent();
      XAction vAction = null;
      if(vParentParent instanceof XAction){
        vAction = (XAction) vParentParent;
      }
      Map vMap = vAction.getVariables();
      
      Object vValue = null;
      try{
        // With a variable map, the map serves as the OGNL context, so expressions reach action
        // variables as #name, for example #arg0 for the first event argument.
        if(vMap == null){
          vValue = Ognl.getValue(value,vAction);
        }else{
          vValue = Ognl.getValue(value,vMap,vAction);
        }
      }catch(Exception exc){
        // Evaluation errors are printed and null is returned, which callers cannot tell apart from
        // a genuinely null result.
        System.err.println("An error occured getting a value.");
        exc.printStackTrace();
      }
      return vValue;
    }else if(type.equalsIgnoreCase(VARIABLE)){
      Object vParentParent = getParent().getParent();
      XAction vAction = null;
      if(vParentParent instanceof XAction){
        vAction = (XAction) vParentParent;
      }
      // Returns null when the variable is unset or the action has no variables yet.
      return vAction.getVariable(value);
    }else {
      System.err.println(new StringBuffer().append("Invalid param type [").append(type).append("]").toString());
      return null;
    }
  }

  public void initPeer() {
  }
  
  public Object getPeer() {
    return null;
  }

  /**
   * Chunks concatenate in arrival order: "ab" then "c" gives "abc", and the first chunk replaces a
   * null value.
   */
  public void appendText(String aText) {
    if(value != null)
      value=new StringBuffer().append(value).append(aText).toString();
    else
      value = aText;
  }
  
  /**
   * Skips process and action ancestors for the same reason as Output.findElement.
   */
  public XElement findElement(String aPath) {
    XElement vParent = getParent();
    while (vParent != null 
        && (vParent instanceof XProcess 
        || vParent instanceof XAction)
      ) {
      vParent = vParent.getParent();
    }
    
    return findElementRelativeTo(vParent, aPath);
  }
  
}
