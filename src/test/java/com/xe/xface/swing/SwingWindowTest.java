/*
 * Runs windows, the application start and the dialogs through Builder. The answer helper starts a
 * thread that waits for the next showing dialog, answers its option pane or file chooser on the
 * EDT, and stores the dialog's title and message in its own thread name for the test to read after
 * join. await polls the open windows about every 100 ms for up to 100 rounds. listen and choose
 * collect event ids as Integers. After the class runs, the preference nodes written during the
 * tests are removed.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XDialog;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Windows, the application start and the dialogs, run through Builder.
 */
public class SwingWindowTest {

  /**
   * node() creates a node that is missing, so each removeNode call has a node to remove, whichever
   * roots were written during the run.
   */
  @AfterClass
  public static void removePreferences() throws Exception {
    XApplication.getPreferences().node("dialogwin").removeNode();
    Preferences.userNodeForPackage(XApplication.class).node("dialogwin").removeNode();
    Preferences.userRoot().node("builderwin").removeNode();
    Preferences.userRoot().node("dialogwin").removeNode();
  }

  /** Builder shows the window of a definition, titled from its bundle. */
  @Test
  public void builderShowsWindow() throws Exception {
    Builder.main(new String[] {"window/builder.xml"});
    JFrame vFrame = (JFrame) await("Window One");
    assertEquals(320, vFrame.getWidth());
    vFrame.dispose();
  }

  /** STARTUP shows the main window, a failing action shows the error
   * dialog, and the window size is read from and kept in the preferences. */
  @Test
  public void applicationStarts() throws Exception {
    // A width of 321 is stored before the start, and the main frame is expected to open with it.
    Preferences vPrefs = Preferences.userRoot().node("/startapp/main");
    vPrefs.putInt("width", 321);
    // The answer thread starts before Builder.main, so it is already polling when the error dialog
    // appears. Its name becomes the title and message joined by a space, giving "Error boom".
    Thread vAnswer = answer(Integer.valueOf(JOptionPane.OK_OPTION));
    Builder.main(new String[] {"window/application.xml"});
    vAnswer.join(10000);
    assertEquals("Error boom", vAnswer.getName());
    JFrame vFrame = (JFrame) await("Main Window");
    assertEquals(321, vFrame.getWidth());
    vFrame.setSize(345, 234);
    vFrame.dispose();
    // The empty task waits until events already queued, such as those from dispose, have run, and
    // only then are the stored size values read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(345, vPrefs.getInt("width", 0));
    assertEquals(234, vPrefs.getInt("height", 0));
  }

  /** SHOW and CLOSE of a window shown twice, and the choices of each dialog type. */
  @Test
  public void windowAndDialogs() throws Exception {
    XWindow vWindow = (XWindow) new Builder().build("window/dialogs.xml");
    List vEvents = listen(vWindow);
    // The window is shown twice, and after each hide the empty EDT task flushes pending events
    // before the next round.
    for (int i = 0; i < 2; i++) {
      vWindow.show();
      await("Window Three");
      vWindow.hide();
      SwingUtilities.invokeAndWait(() -> { });
    }
    // One pair of event ids is expected for each show and hide cycle.
    assertEquals("SHOW each time the window is shown", "[200, 201, 200, 201]", vEvents.toString());

    assertEquals("[" + XFace.OK + "]", choose(vWindow, "message", Integer.valueOf(JOptionPane.OK_OPTION)));
    assertEquals("[" + XFace.CANCEL + "]", choose(vWindow, "question", Integer.valueOf(JOptionPane.CANCEL_OPTION)));
    assertEquals("[" + XFace.YES + "]", choose(vWindow, "yesNo", Integer.valueOf(JOptionPane.YES_OPTION)));
    assertEquals("[" + XFace.NO + "]", choose(vWindow, "yesNo", Integer.valueOf(JOptionPane.NO_OPTION)));
    // A null answer makes the answer thread cancel the file chooser, so the save dialog keeps no
    // file.
    assertEquals("[" + XFace.CANCEL + "]", choose(vWindow, "save", null));
    assertNull(((XDialog) vWindow.getChild("save")).getFile());
    File vFile = File.createTempFile("xface-open", ".txt");
    vFile.deleteOnExit();
    assertEquals("[" + XFace.OK + "]", choose(vWindow, "open", vFile));
    assertEquals(vFile, ((XDialog) vWindow.getChild("open")).getFile());
  }

  private static List listen(XElement aElement) {
    List vEvents = new ArrayList();
    aElement.addElementEventListener(aEvent -> vEvents.add(Integer.valueOf(aEvent.getEventId())));
    return vEvents;
  }

  /**
   * The listener is added before show so the answer event is captured. The answer thread starts
   * before show so it is already polling when the dialog appears, and join waits for it for at
   * most 10 s.
   */
  private static String choose(XWindow aWindow, String aId, Object aAnswer) throws Exception {
    XDialog vDialog = (XDialog) aWindow.getChild(aId);
    List vEvents = listen(vDialog);
    Thread vAnswer = answer(aAnswer);
    vDialog.show();
    vAnswer.join(10000);
    return vEvents.toString();
  }

  /** Answers the next modal dialog from another thread; the thread's name
   * becomes the dialog's title and message. */
  private static Thread answer(Object aAnswer) {
    // An option pane takes priority: it gets aAnswer through setValue. Otherwise the chooser
    // approves the File it is given, or cancels when the answer is null. Exceptions are only
    // printed, so a failure shows up later as a mismatch in the test's assertions.
    Thread vThread = new Thread(() -> {
      try {
        JDialog vDialog = (JDialog) await(null);
        JOptionPane vPane = (JOptionPane) find(vDialog, JOptionPane.class);
        JFileChooser vChooser = (JFileChooser) find(vDialog, JFileChooser.class);
        if (vPane != null) {
          Thread.currentThread().setName(vDialog.getTitle() + " " + vPane.getMessage());
        }
        // The pane and the chooser are changed on the EDT, and invokeAndWait keeps the thread
        // alive until the answer is given.
        SwingUtilities.invokeAndWait(() -> {
          if (vPane != null) {
            vPane.setValue(aAnswer);
          } else if (aAnswer != null) {
            vChooser.setSelectedFile((File) aAnswer);
            vChooser.approveSelection();
          } else {
            vChooser.cancelSelection();
          }
        });
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    });
    vThread.start();
    return vThread;
  }

  /** Waits up to 10 s for a showing frame with the title, or any showing
   * dialog when the title is null. */
  private static Window await(String aTitle) throws Exception {
    // Windows are checked before each sleep, so a window that is already showing returns at once.
    // After 100 rounds of 100 ms it fails with an AssertionError that names the title.
    for (int i = 0; i < 100; i++) {
      for (Window vWindow : Window.getWindows()) {
        if (vWindow.isShowing() && (aTitle == null ? vWindow instanceof JDialog
            : vWindow instanceof Frame && aTitle.equals(((Frame) vWindow).getTitle()))) {
          return vWindow;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("No window " + aTitle);
  }

  /**
   * Depth-first search in component order that returns the first instance of aClass, or null when
   * there is none.
   */
  private static Component find(Container aContainer, Class aClass) {
    for (Component vChild : aContainer.getComponents()) {
      Component vFound = aClass.isInstance(vChild) ? vChild
        : vChild instanceof Container ? find((Container) vChild, aClass) : null;
      if (vFound != null) {
        return vFound;
      }
    }
    return null;
  }
}
