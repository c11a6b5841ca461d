package com.xe.xface.swing;

import com.xe.xface.core.XTreeNode;
import com.xe.xface.core.custom.XAppBar;
import com.xe.xface.core.event.ElementEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swing application bar: a column showing each node with children as a
 * group header followed by its children, and each leaf as a button with
 * its icon above its text; a click selects the node and fires its action.
 */
public class SwingAppBar extends XAppBar {

  /**
   * Reads this bar's tree from the model. getChildren must return a list and never null, because
   * addNodes calls size() on it.
   */
  private SwingTree.Nodes nodes = new SwingTree.Nodes(this);

  private JPanel panel = new JPanel();

  /**
   * Lays the bar out as a column.
   */
  public void initPeer() {
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setEnabled(isEnabled());
  }

  /**
   * @return the JPanel of the bar.
   */
  public Object getPeer() {
    return panel;
  }

  /**
   * Redraws the bar on any model event.
   *
   * @param aEvent the model event.
   */
  public void handleElementEvent(ElementEvent aEvent) {
    // Every event rebuilds the bar from scratch, so the old headers and buttons are dropped first.
    // revalidate and repaint are needed after changing the components of a panel that is already
    // shown.
    panel.removeAll();
    Object vRoot = nodes.getRoot();
    // With no root the bar stays empty. The root itself gets no header and no button; only its
    // descendants are shown.
    if (vRoot != null) {
      addNodes(nodes.getChildren(vRoot));
    }
    panel.revalidate();
    panel.repaint();
  }

  /**
   * Adds a header or a button for each node, and the children after their
   * header.
   */
  private void addNodes(List aNodes) {
    for (int i = 0; i < aNodes.size(); i++) {
      final Object vNode = aNodes.get(i);
      List vChildren = nodes.getChildren(vNode);
      // A node with children becomes only a header and cannot be clicked. Its children follow in
      // the same column, so nested groups flatten into one list.
      if (vChildren.size() > 0) {
        JLabel vHeader = new JLabel(nodes.getText(vNode), nodes.getIcon(vNode), JLabel.LEFT);
        vHeader.setFont(vHeader.getFont().deriveFont(Font.BOLD));
        vHeader.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
        vHeader.setAlignmentX(Component.CENTER_ALIGNMENT);
        panel.add(vHeader);
        addNodes(vChildren);
      } else {
        JButton vButton = new JButton(nodes.getText(vNode), nodes.getIcon(vNode));
        vButton.setVerticalTextPosition(JButton.BOTTOM);
        vButton.setHorizontalTextPosition(JButton.CENTER);
        vButton.setContentAreaFilled(false);
        vButton.setBorderPainted(false);
        vButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        // The enabled state is copied when the button is built and changes only on the next
        // rebuild.
        vButton.setEnabled(isEnabled());
        // vNode is final so that the listener can capture it. The node is selected before its
        // action runs.
        vButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aEvent) {
            handleOnSelectNode(vNode);
            if (vNode instanceof XTreeNode) {
              ((XTreeNode) vNode).handleOnAction();
            }
          }
        });
        panel.add(vButton);
      }
    }
  }
}
