package com.xe.xface.swing;

import com.xe.xface.core.XHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A header panel: a white band with the title in bold, the message below it
 * and the image on the right.
 */
public class SwingHeaderPanel extends XHeaderPanel
{

  // The band that holds the labels.
  private JPanel panel = new JPanel(new BorderLayout(8, 4));

  // The label of the title.
  private JLabel titleLabel = new JLabel();

  // The label of the message.
  private JLabel messageLabel = new JLabel();

  // The label of the image.
  private JLabel imageLabel = new JLabel();



  /**
   * Applies the title, the message, the image and the enabled state.
   */
  public void initPeer()
  {
    titleLabel.setText(getTitle());
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
    messageLabel.setText(getTranslatedMessage());
    if (getImage() != null) {
      imageLabel.setIcon(new ImageIcon(getResource(getImage())));
    }
    // The text panel below is not opaque, so this white shows through behind both labels.
    panel.setBackground(Color.white);
    // Outside: a one-pixel gray line along the bottom. Inside: 6 pixels of space above and below,
    // 8 left and right.
    panel.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
      BorderFactory.createEmptyBorder(6, 8, 6, 8)));
    // One column with any number of rows puts the title over the message, each row the same
    // height.
    JPanel vText = new JPanel(new GridLayout(0, 1));
    vText.setOpaque(false);
    vText.add(titleLabel);
    vText.add(messageLabel);
    panel.add(vText, BorderLayout.CENTER);
    // Added even when there is no image; an empty label then takes no width.
    panel.add(imageLabel, BorderLayout.EAST);
    panel.setEnabled(isEnabled());
  }



  /**
   * @return the JPanel of this header.
   */
  public Object getPeer()
  {
    return panel;
  }
}
