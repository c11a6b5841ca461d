package com.xe.xface.swing;

import com.xe.xface.core.XApplicationSupport;
import com.xe.xface.core.XElement;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Swing application support: option dialogs, cursors and the event thread.
 */
public class SwingApplicationSupport extends XApplicationSupport {

  /**
   * Shows a modal dialog over the caller's window. OK_CANCEL returns 0 for
   * OK, YES_NO_CANCEL returns 0 for yes and 1 for no, ERROR returns 0;
   * cancel or close returns another value.
   */
  public int showDialogBox(XElement aCaller, String aTitle, String aMessage, int aDialogBoxType) {
    // Null when no element up the chain has a component peer; JOptionPane then uses its default
    // frame.
    Window vWindow = getWindow(aCaller);
    // The return values are JOptionPane's: 0 for OK or yes, 1 for no, 2 for cancel, and -1 when
    // the dialog is closed.
    if (aDialogBoxType == DIALOG_OK_CANCEL) {
      return JOptionPane.showConfirmDialog(vWindow, aMessage, aTitle, JOptionPane.OK_CANCEL_OPTION);
    } else if (aDialogBoxType == DIALOG_YES_NO_CANCEL) {
      return JOptionPane.showConfirmDialog(vWindow, aMessage, aTitle, JOptionPane.YES_NO_CANCEL_OPTION);
    }
    // Any other type, not only ERROR, shows an error message and returns 0.
    JOptionPane.showMessageDialog(vWindow, aMessage, aTitle, JOptionPane.ERROR_MESSAGE);
    return 0;
  }

  /**
   * Shows the wait cursor on the caller's window.
   */
  public void showWaitCursor(XElement aCaller) {
    Window vWindow = getWindow(aCaller);
    if (vWindow != null) {
      vWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  /**
   * Shows the standard cursor on the caller's window.
   */
  public void showStandardCursor(XElement aCaller) {
    Window vWindow = getWindow(aCaller);
    if (vWindow != null) {
      vWindow.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Runs on the event thread, waiting for the end when synchronous.
   */
  public void run(Runnable aRunnable, boolean aSynchronous) {
    if (!aSynchronous) {
      SwingUtilities.invokeLater(aRunnable);
    } else if (SwingUtilities.isEventDispatchThread()) {
      aRunnable.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(aRunnable);
      } catch (Exception exc) {
        // Wraps the InterruptedException and InvocationTargetException that invokeAndWait
        // declares.
        throw new RuntimeException(exc);
      }
    }
  }

  /**
   * Returns the window of the nearest element, from the given one up, whose
   * peer is a component.
   *
   * @param aElement the element to start from.
   * @return the window, or null if there is none.
   */
  static Window getWindow(XElement aElement) {
    // Elements whose peer is not a component, such as layouts or a null peer, are skipped on the
    // way up.
    for (XElement vElement = aElement; vElement != null; vElement = vElement.getParent()) {
      if (vElement.getPeer() instanceof Component) {
        Component vComponent = (Component) vElement.getPeer();
        // getWindowAncestor returns null until the component has been added to a window.
        return vComponent instanceof Window ? (Window) vComponent : SwingUtilities.getWindowAncestor(vComponent);
      }
    }
    return null;
  }
}
