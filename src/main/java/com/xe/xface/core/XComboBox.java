/*
 * XComboBox is an abstract container that exposes its text and selected row to subclasses.
 * addChild captures an XTableModel child as the model and registers this box as its listener, or
 * captures an XColumn child as the column. The listener callback is left to concrete subclasses.
 * handleSelectRow broadcasts SELECT_ROW with this box as the source.
 */
package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.table.XTableModel;

public abstract class XComboBox extends XContainer implements ElementEventListener {

  private boolean editable = false;
  private XTableModel model;
  private XColumn column;
  
  public abstract String getText();
  public abstract void setText(String aText);
  public abstract int getSelectedRow();
  public abstract void setSelectedRow(int aNewRow);
  
  /**
   * @return Returns the editable.
   */
  public boolean isEditable() {
    return editable;
  }
  /**
   * @param aEditable The editable to set.
   */
  public void setEditable(boolean aEditable) {
    this.editable = aEditable;
  }
  
  public XTableModel getModel() {
    return model;
  }
  public XColumn getColumn() {
    return column;
  }
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    if(aElement instanceof XTableModel){
      model = (XTableModel)aElement;
      // A later model child replaces the field, but the earlier model keeps this box registered as
      // a listener.
      model.addElementEventListener(this);
    }else if(aElement instanceof XColumn){
      column = (XColumn)aElement;
    }
  }
  
  protected void handleSelectRow(){
    broadcastElementEvent(new ElementEvent(XFace.SELECT_ROW, this));
  }
  
}
