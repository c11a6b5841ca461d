package com.xe.xface.core.model.tree;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Default tree model built from child XTreeNode elements.
 */
public class DefaultTreeModel
	extends XTreeModel
{
	/**
	 * Only the XTreeNode children, in the order they were added. addChild and removeChild keep
	 * this list in step with the element's child list.
	 */
	List nodes = new ArrayList();

	/**
	 * @see com.xe.xface.core.model.tree.XTreeModel#setData(Object)
	 */
	public void setData(Object aObject)
	{
	}

	/**
	 * @see com.xe.xface.core.model.tree.XTreeModel#getData()
	 */
	public Object getData()
	{
		return null;
	}

	/**
	 * @see com.xe.xface.core.model.tree.XTreeModel#getRoot()
	 */
	public Object getRoot()
	{
		// The model itself is the root, which is why getChildren checks for DefaultTreeModel.
		return this;
	}

	/**
	 * aSelect is ignored. For the root this returns the live node list, not a copy. Unsupported
	 * parent types give null.
	 */
	public List getChildren(Object aParent, String aSelect)
	{
		if(aParent instanceof DefaultTreeModel)
		{
			return nodes;
		}
		else
		{
			if(aParent instanceof XTreeNode)
			{
				return ((XTreeNode)aParent).getNodes();
			}
			else
			{
				// FIXME: Log
				System.err.println("Unsupported object type.");
				return null;
			}
		}
	}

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
		return null;
	}

	/**
	 * Add a new xelement to this data adapter.
	 * 
	 * @param aElement
	 *            the XElement to add.
	 */
	public void addChild(XElement aElement)
	{
		super.addChild(aElement);
		if(aElement instanceof XTreeNode)
		{
			nodes.add(aElement);
		}
	}

	/**
	 * Remove a child element.
	 * 
	 * @param aId
	 *            the id of the element to remove or null to remove all children
	 *            elements.
	 */
	public void removeChild(String aId)
	{
		// The element must be looked up before super.removeChild, after which getChild can no
		// longer find it.
		XElement vElement = getChild(aId);
		super.removeChild(aId);
		nodes.remove(vElement);
	}

	public Object getObject(Object aPath)
	{
		throw new RuntimeException("Not implemented yet.");
	}

	public String getObjectString(Object aObject)
	{
		if(aObject != null)
		{
			// XElements show their name; other objects show toString().
			return aObject instanceof XElement ? ((XElement)aObject).getName() : aObject.toString();
		}
		return null;
	}

	public String getObjectImage(Object aObject)
	{
		return aObject instanceof XTreeNode ? ((XTreeNode)aObject).getImage() : null;
	}

	public boolean nodesEqual(Object aObject1, Object aObject2)
	{
		// A null argument is never equal to anything, not even another null.
		if((aObject1 != null) && (aObject2 != null))
		{
			return aObject1.equals(aObject2);
		}
		return false;
	}
}
