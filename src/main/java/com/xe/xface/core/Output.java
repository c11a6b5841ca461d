/*
 * Output is a peerless element that stores a value into its enclosing action's variables under the
 * name held in result. Path lookups skip enclosing process and action levels.
 */
package com.xe.xface.core;

public class Output extends XElement {

  private String result;

  /**
   * @return Returns the result.
   */
  public String getResult() {
    return result;
  }
  /**
   * @param aResult The result to set.
   */
  public void setResult(String aResult) {
    this.result = aResult;
  }

  public void initPeer() {

  }

  public Object getPeer() {
    return null;
  }
  
  /**
   * Climbs past every XProcess and XAction ancestor, so relative paths resolve from the first
   * ancestor of another kind.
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
  
  public void setValue(Object aValue){
    // Requires the grandparent to be an XAction, otherwise the cast throws ClassCastException.
    XAction vAction = (XAction) getParent().getParent();
    vAction.setVariable(result,aValue);
  }
}
