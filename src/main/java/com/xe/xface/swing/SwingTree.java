package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XTree;
import com.xe.xface.core.XTreeNode;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.tree.TreeEvent;
import com.xe.xface.xml.Elements;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree: a JTree drawing the nodes of the tree's model, or the tree's
 * own treenode children; selection, double and right click call the core
 * handlers.
 */
public class SwingTree extends XTree {

  /**
   * Declared before the JTree, which is built from it, so it is not null there.
   */
  private Nodes nodes = new Nodes(this);

  private JTree tree = new JTree(nodes);

  /**
   * Sets the cell renderer and the selection and mouse listeners.
   */
  public void initPeer() {
    tree.setCellRenderer(new DefaultTreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree aTree, Object aValue,
          boolean aSelected, boolean aExpanded, boolean aLeaf, int aRow, boolean aFocus) {
        // Sets the selection colours and the default leaf or folder icon; the text and any model
        // icon then replace them.
        super.getTreeCellRendererComponent(aTree, aValue, aSelected, aExpanded, aLeaf, aRow, aFocus);
        setText(nodes.getText(aValue));
        Icon vIcon = nodes.getIcon(aValue);
        // Without a model image the default icon stays.
        if (vIcon != null) {
          setIcon(vIcon);
        }
        return this;
      }
    });
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent aEvent) {
        TreePath vPath = tree.getSelectionPath();
        // The path is null when the selection is cleared, and then null is passed on.
        Object vObject = vPath == null ? null : vPath.getLastPathComponent();
        handleOnSelectNode(vObject);
        if (vObject instanceof XTreeNode) {
          ((XTreeNode) vObject).handleOnAction();
        }
      }
    });
    tree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent aEvent) {
        // A press outside every row gives no path and is ignored.
        TreePath vPath = tree.getPathForLocation(aEvent.getX(), aEvent.getY());
        if (vPath == null) {
          return;
        }
        if (SwingUtilities.isRightMouseButton(aEvent)) {
          // Selecting first fires the selection listener, so the node is selected before the right
          // click handler sees it.
          tree.setSelectionPath(vPath);
          handleOnRightClick(vPath.getLastPathComponent());
        } else if (aEvent.getClickCount() == 2) {
          handleOnDoubleClick(vPath.getLastPathComponent());
        }
      }
    });
    // Hidden by default. handleElementEvent shows it only when the root is a model node of its
    // own.
    tree.setRootVisible(false);
    tree.setEnabled(isEnabled());
  }

  /**
   * @return the JTree.
   */
  public Object getPeer() {
    return tree;
  }

  /**
   * Expands every node of the tree.
   */
  public void expandAllNodes() {
    // The row count is read again on each pass. Expanding a row adds its children as rows after
    // it, so nested nodes are expanded too.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
  }

  /**
   * Redraws the node of a TreeEvent 201, and reloads the tree on any other
   * model event (100 data updated, 202 added, 203 removed).
   *
   * @param aEvent the model event.
   */
  public void handleElementEvent(ElementEvent aEvent) {
    if (aEvent.getEventId() == TreeEvent.MODEL_ITEM_DATA_UPDATED && aEvent instanceof TreeEvent) {
      Object vObject = ((TreeEvent) aEvent).getObject();
      // Only rows on view are compared; collapsed nodes are drawn from the model when expanded. An
      // object shown in several rows is redrawn in each.
      for (int i = 0; i < tree.getRowCount(); i++) {
        TreePath vPath = tree.getPathForRow(i);
        if (getModel().nodesEqual(vPath.getLastPathComponent(), vObject)) {
          nodes.fire(new TreeModelEvent(nodes, vPath), false);
        }
      }
    } else {
      Object vRoot = nodes.getRoot();
      // A structure change reloads the whole tree from the root. With no root, the event has a
      // null path.
      nodes.fire(vRoot == null ? new TreeModelEvent(nodes, (TreePath) null)
          : new TreeModelEvent(nodes, new Object[] {vRoot}), true);
      // The tree itself, an XElement, or an Elements list stays a hidden root; any other root
      // object is shown.
      tree.setRootVisible(vRoot != null && !(vRoot instanceof XElement) && !(vRoot instanceof Elements));
      if (isAutoExpand()) {
        // Runs after the reload, which would otherwise collapse the rows.
        expandAllNodes();
      }
    }
  }

  /**
   * The nodes of an XTree as a Swing TreeModel: the tree's treenode children
   * under the tree itself, else the root and children of the tree's model
   * (child elements only, for an XML model); text and image from the model.
   */
  public static class Nodes implements TreeModel {

    private XTree xtree;

    private List listeners = new ArrayList();

    private Map icons = new HashMap();

    /**
     * @param aTree the tree whose nodes are given.
     */
    public Nodes(XTree aTree) {
      xtree = aTree;
    }

    /**
     * @return the tree if it has treenode children, else the model's root.
     */
    public Object getRoot() {
      // Any non-null list of treenodes, even an empty one, makes the tree the root.
      return xtree.getNodes() != null ? xtree : xtree.getModel().getRoot();
    }

    /**
     * @param aParent a node.
     * @return the children of the node, never null.
     */
    public List getChildren(Object aParent) {
      // Identity test: only the tree object itself takes its treenodes.
      List vChildren = aParent == xtree ? xtree.getNodes()
          : xtree.getModel().getChildren(aParent, "*");
      // An empty list stands in for null, so the child count is 0 and the node is a leaf.
      return vChildren == null ? new ArrayList() : vChildren;
    }

    /**
     * @param aNode a node.
     * @return the text of the node given by the model; none for the tree or
     * its model as a hidden root.
     */
    public String getText(Object aNode) {
      if (aNode == xtree || aNode == xtree.getModel()) {
        return null;
      }
      return xtree.getModel().getObjectString(aNode);
    }

    /**
     * @param aNode a node.
     * @return the icon of the image the model names for the node, or null.
     */
    public Icon getIcon(Object aNode) {
      String vImage = xtree.getModel().getObjectImage(aNode);
      // One ImageIcon is kept per image name and loaded once. With no name, the lookup of null
      // gives null.
      if (vImage != null && !icons.containsKey(vImage)) {
        icons.put(vImage, new ImageIcon(xtree.getResource(vImage)));
      }
      return (Icon) icons.get(vImage);
    }

    /**
     * Tells the listeners that nodes changed or that the structure changed.
     *
     * @param aEvent the event.
     * @param aStructure true if the structure below the event's path changed.
     */
    public void fire(TreeModelEvent aEvent, boolean aStructure) {
      for (int i = 0; i < listeners.size(); i++) {
        TreeModelListener vListener = (TreeModelListener) listeners.get(i);
        if (aStructure) {
          vListener.treeStructureChanged(aEvent);
        } else {
          vListener.treeNodesChanged(aEvent);
        }
      }
    }

    /**
     * Each call asks the model again; nothing is cached here.
     */
    public Object getChild(Object aParent, int aIndex) {
      return getChildren(aParent).get(aIndex);
    }

    public int getChildCount(Object aParent) {
      return getChildren(aParent).size();
    }

    public boolean isLeaf(Object aNode) {
      return getChildCount(aNode) == 0;
    }

    public int getIndexOfChild(Object aParent, Object aChild) {
      // Gives -1 when the child is not found, as JTree expects.
      return getChildren(aParent).indexOf(aChild);
    }

    /**
     * Edits are not written back; the tree is not made editable.
     */
    public void valueForPathChanged(TreePath aPath, Object aValue) {
    }

    public void addTreeModelListener(TreeModelListener aListener) {
      listeners.add(aListener);
    }

    public void removeTreeModelListener(TreeModelListener aListener) {
      listeners.remove(aListener);
    }
  }
}
