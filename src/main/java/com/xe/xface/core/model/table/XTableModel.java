package com.xe.xface.core.model.table;

import com.xe.xface.core.model.AbstractModel;

/**
 * Base class/interface for a table of data.
 */
public abstract class XTableModel
	extends AbstractModel
{
	/**
	 * Get the number of rows in this model.
	 * @return The number of rows.
	 */
	public abstract int getRows();

	/**
	 * Get the primary object of this row.
	 * 
	 * @param aRow the row to access.
	 * @return the primary object stored at this row.
	 */
	public abstract Object getObject(int aRow);

	/**
	 * Get the property value of this object.
	 * 
	 * @param aObject
	 *            the object to access.
	 * @param aProperty
	 *            the property to access.
	 * @return the value of the object's property.
	 */
	public abstract Object getProperty(Object aObject, String aProperty);

	/**
	 * Get the property value of this object.
	 * 
	 * @param aObject
	 *            the object to access.
	 * @param aProperty
	 *            the property to access.
	 * @return the value of the object's property as a string.
	 */
	public abstract String getPropertyAsString(Object aObject, String aProperty);

	/**
	 * Set the property value of this object.
	 * 
	 * @param aObject
	 *            the object to access.
	 * @param aValue
	 *            the value to set.
	 * @param aProperty
	 *            the property to access.
	 * @return true if the property was actually changed by this operation.
	 */
	public abstract boolean setProperty(Object aObject, String aProperty, Object aValue);

	/**
	 * Add a new object to the list of objects.
	 * 
	 * @param aObject
	 *            the object to add.
	 */
	public abstract void addObject(Object aObject);

	/**
	 * Remove a table row
	 * 
	 * @param aRow
	 *            the row to remove.
	 */
	public abstract void removeObject(int aRow);

	/**
	 * Move the specified row up one in the order
	 * @param aRow the row that should be moved up.
	 * @return true if the row was moved.
	 */
	public abstract boolean moveUp(int aRow);

	/**
	 * Move the specified row down one in the order
	 * @param aRow the row that should be moved down.
	 * @return true if the row was moved.
	 */
	public abstract boolean moveDown(int aRow);
	
	/**
	 * Get the property value of this row/column
	 * 
	 * @param aRow
	 *            the row to access.
	 * @param aProperty
	 *            the property to access.
	 * @return the property value.
	 */
	public Object getProperty(int aRow, String aProperty)
	{
		// Reading a cell never fires an event; only the setter below notifies listeners.
		Object vObject = getObject(aRow);
		return getProperty(vObject, aProperty);
	}

	/**
	 * Get the property value of this row/column
	 * 
	 * @param aRow
	 *            the row to access.
	 * @param aProperty
	 *            the property to access.
	 * @return the property value.
	 */
	public String getPropertyAsString(int aRow, String aProperty)
	{
		// The row is resolved to its object first, so subclasses only need to format objects, not
		// rows.
		Object vObject = getObject(aRow);
		return getPropertyAsString(vObject, aProperty);
	}

	/**
	 * Set the property value of this object.
	 * 
	 * @param aRow
	 *            the row to access.
	 * @param aValue
	 *            the value to set.
	 * @param aProperty
	 *            the property to access.
	 */
	public void setProperty(int aRow, String aProperty, Object aValue)
	{
		// An event is fired only when the object-level setter reports a real change, so writing an
		// unchanged value notifies no one.
		Object vObject = getObject(aRow);
		if(setProperty(vObject, aProperty, aValue))
		{
			// 201: item data updated
			broadcastElementEvent(new TableEvent(TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow));
		}
	}

	
	/**
	 * Call by the toolkit to initialize any peer components.
	 */
	public void initPeer()
	{
	}

	/**
	 * @see com.xe.xface.core.XElement#getPeer()
	 */
	public Object getPeer()
	{
		// Table models have no peer component; toolkits must accept null here.
		return null;
	}
}
