package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XGradientPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel whose background runs from white at the top to its background
 * colour at the bottom.
 */
public class SwingGradientPanel extends XGradientPanel
{

  // The panel that paints the gradient and holds the children.
  private JPanel panel = new JPanel() {
    // Fills the whole area itself instead of calling super, so the usual flat background is never
    // painted. Children are painted on top afterwards.
    protected void paintComponent(Graphics aGraphics)
    {
      Graphics2D vGraphics = (Graphics2D) aGraphics;
      // Vertical only, since both ends have x 0. In a panel 100 high, y 50 is halfway between
      // white and the background.
      vGraphics.setPaint(new GradientPaint(0, 0, Color.white, 0, getHeight(),
        getBackground()));
      vGraphics.fillRect(0, 0, getWidth(), getHeight());
    }
  };



  /**
   * Applies the enabled state to the panel.
   */
  public void initPeer()
  {
    panel.setEnabled(isEnabled());
  }



  /**
   * @return the JPanel of this panel.
   */
  public Object getPeer()
  {
    return panel;
  }



  /**
   * Adds the child and attaches its peer to the panel.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement)
  {
    super.addChild(aElement);
    SwingUtil.addPeer(panel, aElement);
  }
}
