package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XWindow;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Swing window: a JFrame. A menubar child becomes the frame's menu bar, the
 * other children go into its content pane. Each showing fires SHOW,
 * closing or hiding it fires CLOSE and keeps its size in the preferences.
 */
public class SwingWindow extends XWindow {

  private JFrame frame = new JFrame();

  /**
   * Applies title, resizable, titlebar, image and size, and wires the
   * window events.
   */
  public void initPeer() {
    frame.setTitle(getTitle());
    frame.setResizable(isResizable());
    // Must precede showing: a displayable frame refuses setUndecorated with an exception.
    frame.setUndecorated(!hasTitlebar());
    frame.setEnabled(isEnabled());
    if (getImage() != null) {
      frame.setIconImage(new ImageIcon(getResource(getImage())).getImage());
    }
    // The size comes from the element's width and height. getPeerWidth and getPeerHeight read back
    // the frame's current size.
    frame.setSize(getWidth(), getHeight());
    // Dispose on close makes windowClosed fire. With Swing's default of hiding, closing would
    // never give CLOSE.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addComponentListener(new ComponentAdapter() {
      // Fires each time the frame becomes visible, so every showing gives SHOW.
      public void componentShown(ComponentEvent aEvent) {
        handleOnShow();
      }
    });
    frame.addWindowListener(new WindowAdapter() {
      // Follows both the close button and hide(), since both dispose the frame.
      public void windowClosed(WindowEvent aEvent) {
        handleOnClose();
      }
    });
  }

  /**
   * @return the JFrame of this window.
   */
  public Object getPeer() {
    return frame;
  }

  /**
   * Adds a child: a menu bar becomes the frame's menu bar, any other
   * component goes into the content pane.
   *
   * @param aElement the child element.
   */
  public void addChild(XElement aElement) {
    super.addChild(aElement);
    // A menu bar goes to the frame's menu bar and never into the content pane.
    if (aElement.getPeer() instanceof JMenuBar) {
      frame.setJMenuBar((JMenuBar) aElement.getPeer());
    } else {
      SwingUtil.addPeer(frame.getContentPane(), aElement);
    }
  }

  /**
   * Shows the window at its location: "x,y", else centered on the screen.
   */
  public void show() {
    // The location is applied only on first showing. Showing a visible window only brings it to
    // the front.
    if (!frame.isVisible()) {
      String vLocation = getLocation();
      // The comma must come after at least one character; "100, 200" puts the window at x 100, y
      // 200 after trimming.
      if (vLocation != null && vLocation.indexOf(',') > 0) {
        String[] vParts = vLocation.split(",");
        frame.setLocation(Integer.parseInt(vParts[0].trim()),
          Integer.parseInt(vParts[1].trim()));
      } else {
        // A null reference centers the frame on the screen.
        frame.setLocationRelativeTo(null);
      }
    }
    frame.setVisible(true);
    frame.toFront();
  }

  /**
   * Hides the window; this fires CLOSE.
   */
  public void hide() {
    // After dispose the frame can be shown again with show().
    frame.dispose();
  }

  /**
   * Minimizes the window.
   */
  public void minimize() {
    frame.setExtendedState(JFrame.ICONIFIED);
  }

  /**
   * Maximizes the window.
   */
  public void maximize() {
    frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
  }

  /**
   * @return the width of the frame.
   */
  public int getPeerWidth() {
    return frame.getWidth();
  }

  /**
   * @return the height of the frame.
   */
  public int getPeerHeight() {
    return frame.getHeight();
  }
}
