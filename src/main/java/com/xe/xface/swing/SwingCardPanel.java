package com.xe.xface.swing;

import com.xe.xface.core.XCardPanel;
import com.xe.xface.core.XElement;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A card panel: a JPanel with a CardLayout, in which each child is a card
 * named by its id.
 */
public class SwingCardPanel extends XCardPanel
{

  // The layout that shows one card at a time.
  private CardLayout cardLayout = new CardLayout();

  // The panel that holds the cards.
  private JPanel panel = new JPanel(cardLayout);



  /**
   * Applies the enabled state to the panel.
   */
  public void initPeer()
  {
    panel.setEnabled(isEnabled());
  }



  /**
   * @return the JPanel of this card panel.
   */
  public Object getPeer()
  {
    return panel;
  }



  /**
   * Adds the child as a card named by its id.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    // Registers the child before its component is added. A child without a component peer becomes
    // no card.
    super.addChild(aElement);
    if (aElement.getPeer() instanceof Component) {
      // The id is the name that show() looks up. A later child with the same id takes that name
      // over.
      panel.add(SwingUtil.getComponent(aElement), aElement.getId());
    }
  }



  /**
   * Shows the card with the given id.
   *
   * @param aName the id of the card to show.
   */
  public void show(String aName)
  {
    // CardLayout ignores a name that matches no card, so an unknown id leaves the current card
    // shown.
    cardLayout.show(panel, aName);
  }
}
