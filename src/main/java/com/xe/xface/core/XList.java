package com.xe.xface.core;

import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.table.DefaultTableModel;
import com.xe.xface.core.model.table.XTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list is a container that shows a group related items in a 
 * single column which is selectable.
 */
public abstract class XList extends XContainer
implements ElementEventListener
{

  /**
   * Determines which row (if any) is selected upon removal of the
   * currently selected row.
   */
  public static final int SELECT_PREVIOUS = -1;  
  /**
   * NEXT is the default, and it is also what a null mode string maps to.
   */
  public static final int SELECT_NEXT = 0;  
  public static final int SELECT_NONE = 2;

  // The table model for this table.
  private XTableModel model = new DefaultTableModel();
  
  // The table columns for this table.
  private List columns = new ArrayList();  
  
  // Determines whether a row will be selected when a model is populated
  // for a newly initialized table.
  private boolean selectOnAdd = true;
  
  // Determines whether the row before or after a deleted row is selected.
  private String selectOnRemove;
    
  /**
   * This value mirrors selectOnRemove and is kept in step only by setSelectOnRemove.
   */
  protected int selectOnRemoveImpl = SELECT_NEXT;


  
  /**
   * Sets the selection mode used when a row is removed.  There are three
   * values (besides null) that include "none", "previous", and "next".
   * 
   * @param aSelectOnRemove the new value of this property.
   */
  public void setSelectOnRemove(String aSelectOnRemove)
  {
	selectOnRemove = aSelectOnRemove;
	// Matching ignores case. Null or "next" gives SELECT_NEXT, "previous" gives SELECT_PREVIOUS,
	// and any other string, "none" included, gives SELECT_NONE.
	if (aSelectOnRemove == null || aSelectOnRemove.equalsIgnoreCase("next")) {
      selectOnRemoveImpl = SELECT_NEXT;
	}
	else if (aSelectOnRemove.equalsIgnoreCase("previous")) {
      selectOnRemoveImpl = SELECT_PREVIOUS;
	}
	else  {
      selectOnRemoveImpl = SELECT_NONE;
	}
  }



  /**
   * Gets the selection mode used when a row is removed.  There are three
   * values (besides null) that include "none", "previous", and "next".
   *   
   * @return the value of this property.
   */
  public String getSelectOnRemove()
  {
	// This returns the raw string as set, not the mapped constant.
	return selectOnRemove;
  }
  
  
  
  /**
   * @return whether a row will be selected when a model is populated
   * for a newly initialized table.
   */
  public boolean isSelectOnAdd()
  {
  	return selectOnAdd;
  }



  /**
   * Sets whether a row will be selected when a model is populated
   * for a newly initialized table.
   * 
   * @param aSelectOnAdd whether a row will be selected when a model is populated
   * for a newly initialized table.
   */
  public void setSelectOnAdd(boolean aSelectOnAdd)
  {
    selectOnAdd = aSelectOnAdd;
  }
  


  /**
   * This method handles select row events.
   * 
   * @param aRow the currently selected row.
   */
  public void handleSelectRow(int aRow)
  {
    // The row is boxed as the event argument; listeners read it as an Integer.
    broadcastElementEvent(XFace.SELECT_ROW, new Integer(aRow));
  }
  

  
  /**
   * This method handles on double click events.
   * 
   * @param aRow the currently selected row.
   */
  public void handleOnDoubleClick(int aRow)
  {
    broadcastElementEvent(XFace.DOUBLE_CLICK, new Integer(aRow));
  }
  

  
  /**
   * Retrieves the model used for this list.
   * 
   * @return the model used for this list.
   */
  public XTableModel getModel()
  {
	// This is never null: it starts as a DefaultTableModel until a model child is added.
	return model;
  }
  
  

  /**
   * @return  the collection of columns for this list.
   */
  public List getColumns()
  {
	return columns;
  }



  /**
   * A specialized addChild method for XList.  This method registers the model 
   * and columns for this XList.
   * 
   * @param aElement the element being added as a child of this element
   */
  public void addChild(XElement aElement)
  {
    // The element is stored in the children map first, keyed by ID, whatever its type.
    super.addChild(aElement);
    if (aElement instanceof XTableModel) {
      model = (XTableModel) aElement;
      // Each model child replaces model, and this list registers to receive that model's events.
      model.addElementEventListener(this);
    }
    else if (aElement instanceof XColumn) {
      // Columns are kept in the order they were added, as well as in the children map.
      columns.add(aElement);
    }
  }
  
  
  
  /**
   * Retrieves the current row of the XList.
   * 
   * @return the current row of the XList.
   */
  public abstract int getSelectedRow();
  
  
  
  /**
   * Selects the specified row, and deselects all other rows.
   * 
   * @param aRow the row to select.
   */
  public abstract void setSelection(int aRow);  
}
