package com.xe.xface.swing;

import com.xe.xface.core.XImage;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Swing image: a JLabel that shows the image file of the path, resolved
 * relative to the definition; a border gives the width in pixels of a line
 * around the image.
 */
public class SwingImage extends XImage
{

  // The Swing component of this image.
  private JLabel image = new JLabel();



  /**
   * Loads the image, draws the border and applies the enabled state.
   */
  public void initPeer()
  {
    // Without a path the label stays empty.
    if (getPath() != null) {
      image.setIcon(new ImageIcon(getResource(getPath())));
    }
    if (getBorder() != null) {
      // The border must be a whole number of pixels, such as "2". Other text throws
      // NumberFormatException.
      image.setBorder(BorderFactory.createLineBorder(Color.BLACK,
        Integer.parseInt(getBorder())));
    }
    image.setEnabled(isEnabled());
  }



  /**
   * Retrieves the JLabel that shows the image.
   *
   * @return the JLabel that shows the image.
   */
  public Object getPeer()
  {
    return image;
  }
}
