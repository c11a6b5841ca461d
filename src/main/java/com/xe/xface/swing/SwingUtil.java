package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XSeperator;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;

/**
 * Attaches the Swing peer of a child element to the Swing container of its
 * parent; shared by the Swing containers' addChild.
 */
public class SwingUtil {

  /**
   * Attaches the peer of a child to a container: a layout peer becomes the
   * container's layout, a seperator becomes a separator of a menu or toolbar,
   * and a component is added (see {@link #getComponent(XElement)}).
   *
   * @param aContainer the Swing container of the parent element.
   * @param aChild the child element whose peer is attached.
   */
  public static void addPeer(Container aContainer, XElement aChild) {
    Object vPeer = aChild.getPeer();
    // Tested first, so a peer that is both a layout and a component becomes the layout.
    if (vPeer instanceof LayoutManager) {
      aContainer.setLayout((LayoutManager) vPeer);
    } else if (aChild instanceof XSeperator && aContainer instanceof JMenu) {
      ((JMenu) aContainer).addSeparator();
    } else if (aChild instanceof XSeperator && aContainer instanceof JToolBar) {
      ((JToolBar) aContainer).addSeparator();
    } else if (vPeer instanceof Component) {
      // Lists, tables, trees and text panes are added inside a scroll pane. Revalidating lays out
      // a container that is already showing.
      aContainer.add(getComponent(aChild));
      // A peer that is neither a layout nor a component, or a seperator in another container, adds
      // nothing.
      aContainer.revalidate();
    }
  }

  /**
   * Returns the component that shows a child: its peer, inside a scroll pane
   * for a list, table, tree or text area.
   *
   * @param aChild the child element.
   * @return the component to add, or null if the peer is no component.
   */
  public static Component getComponent(XElement aChild) {
    Object vPeer = aChild.getPeer();
    if (vPeer instanceof JList || vPeer instanceof JTable || vPeer instanceof JTree
        || vPeer instanceof JTextArea || vPeer instanceof JEditorPane) {
      // A new scroll pane is made on each call.
      return new JScrollPane((Component) vPeer);
    }
    return vPeer instanceof Component ? (Component) vPeer : null;
  }
}
