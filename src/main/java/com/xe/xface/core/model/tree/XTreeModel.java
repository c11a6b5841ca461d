package com.xe.xface.core.model.tree;

import com.xe.xface.core.model.AbstractModel;

import java.util.List;

/**
 * Base class/interface for a tree of data.
 */
public abstract class XTreeModel
	extends AbstractModel
{
	/**
	 * Get the root node.
	 * 
	 * @return the root object node that is the root of this tree.
	 */
	public abstract Object getRoot();

	/**
	 * Get the children for the specified parent.
	 * 
	 * @param aParent the parent object to access.
	 * @param aSelector the selector used to access the children.  This may change depending on the implementation.
	 * @return the list of children associated with this parent id.
	 */
	public abstract List getChildren(Object aParent, String aSelector);

	/**
	 * Get the object associated with this row path.
	 * 
	 * @param aPath
	 *            the object to access.
	 * @return the actual object associated with this object.
	 */
	public abstract Object getObject(Object aPath);

	/**
	 * Get the string associated with this row path.
	 * 
	 * @param aObject
	 *            the object to access.
	 * @return the string for the object associated with this object.
	 */
	public abstract String getObjectString(Object aObject);

	/**
	 * Get the image name associated with this row path.
	 * 
	 * @param aObject
	 *            the object to access.
	 * @return the image name for the object associated with this object.
	 */
	public abstract String getObjectImage(Object aObject);

	/**
	 * Compare two objects and return true if they equal each other.
	 * 
	 * @param aObject1
	 *            the first object to compare.
	 * @param aObject2
	 *            the second object to compare.
	 * @return true if these nodes are equal.
	 */
	public abstract boolean nodesEqual(Object aObject1, Object aObject2);
}
