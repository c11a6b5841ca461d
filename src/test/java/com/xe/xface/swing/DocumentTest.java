package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XElement;
import com.xe.xface.core.document.XMultipleDocumentPanel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * An application opens two XML files into their editor through a menu
 * call and the open_file dialog, switches, edits, saves all and closes; it
 * opens a saved standard document, and shows a save that fails.
 */
public class DocumentTest {

  /** Removes what the run kept (window size, dialog folder), not the
   * application's node: the core holds that one statically. */
  @AfterClass
  public static void removePreferences() throws Exception {
    // Only the child nodes are removed; the docapp node itself stays.
    Preferences vNode = Preferences.userRoot().node("docapp");
    for (String vChild : vNode.childrenNames()) {
      vNode.node(vChild).removeNode();
    }
  }

  @Test
  public void documents() throws Exception {
    File vA = write("a");
    File vB = write("b");
    XApplication vApp = (XApplication) new Builder().build("document/app.xml");
    vApp.start();
    XMultipleDocumentPanel vPanel = (XMultipleDocumentPanel) vApp.findElement("main/documents");
    JTabbedPane vTabs = (JTabbedPane) vPanel.getPeer();
    open(vApp, vA);
    open(vApp, vB);
    assertEquals(2, vTabs.getTabCount());
    // The file opened last becomes the current document.
    assertEquals(vB.getPath(), vPanel.getCurrent().getPath());

    // Run on the event thread and waited for, so the tab switch has updated the current document
    // before it is read.
    SwingUtilities.invokeAndWait(() -> vTabs.setSelectedIndex(0));
    assertEquals(vA.getPath(), vPanel.getCurrent().getPath());
    XElement vInput = vPanel.getCurrent().getEditor().getChild("title");
    JTextField vField = (JTextField) vInput.getPeer();
    assertEquals("a", vField.getText());
    // Edit and save in one event-thread task, so the save sees the changed field.
    SwingUtilities.invokeAndWait(() -> {
      vField.setText("changed");
      item(vApp, "saveall").doClick();
    });
    assertTrue(new String(Files.readAllBytes(vA.toPath())).contains("<title>changed</title>"));

    // Closing removes the current document, A, which leaves B current.
    SwingUtilities.invokeAndWait(() -> item(vApp, "close").doClick());
    assertEquals(1, vTabs.getTabCount());
    assertEquals(vB.getPath(), vPanel.getCurrent().getPath());

    // a standard document is read back as the object it saved
    File vMap = File.createTempFile("xface-map", ".ser");
    vMap.deleteOnExit();
    // Written with Java serialization and opened with the type "map", so the editor is filled from
    // the map's entries.
    HashMap vData = new HashMap();
    vData.put("title", "m");
    try (ObjectOutputStream vOut = new ObjectOutputStream(new FileOutputStream(vMap))) {
      vOut.writeObject(vData);
    }
    SwingUtilities.invokeAndWait(() -> {
      try {
        vPanel.open(vMap.getPath(), "map");
      } catch (Exception exc) {
        throw new RuntimeException(exc);
      }
    });
    JTextField vMapField = (JTextField) vPanel.getCurrent().getEditor().getChild("title").getPeer();
    assertEquals("m", vMapField.getText());

    // a save that fails is shown to the user
    vB.delete();
    vB.mkdir();
    // invokeLater, not invokeAndWait: the error dialog is modal and would block until answered.
    SwingUtilities.invokeLater(() -> item(vApp, "saveall").doClick());
    JOptionPane vPane = (JOptionPane) await(JOptionPane.class);
    assertTrue(String.valueOf(vPane.getMessage()).contains(vB.getPath()));
    // Setting a value closes the option pane's dialog.
    SwingUtilities.invokeAndWait(() -> vPane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
    ((JFrame) vApp.findElement("main").getPeer()).dispose();
  }

  private static File write(String aTitle) throws Exception {
    File vFile = File.createTempFile("xface-" + aTitle, ".xml");
    vFile.deleteOnExit();
    Files.write(vFile.toPath(), ("<doc><title>" + aTitle + "</title></doc>").getBytes());
    return vFile;
  }

  private static JMenuItem item(XApplication aApp, String aId) {
    return (JMenuItem) aApp.findElement("main/bar/file/" + aId).getPeer();
  }

  /** Waits for a showing dialog that holds a component of the class, and returns that component. */
  private static Component await(Class aClass) throws Exception {
    // Polls every 50 ms up to 200 times, about 10 s; returns null when nothing shows up.
    Component vFound = null;
    for (int i = 0; i < 200 && vFound == null; i++) {
      Thread.sleep(50);
      for (Window vWindow : Window.getWindows()) {
        if (vWindow instanceof JDialog && vWindow.isShowing()
            && aClass.isInstance(((JDialog) vWindow).getContentPane().getComponents()[0])) {
          vFound = ((JDialog) vWindow).getContentPane().getComponent(0);
        }
      }
    }
    return vFound;
  }

  /** Chooses open from the menu and answers the open_file dialog with the file. */
  private static void open(XApplication aApp, File aFile) throws Exception {
    // invokeLater because the file chooser is modal; await answers it from this thread.
    SwingUtilities.invokeLater(() -> item(aApp, "open").doClick());
    JFileChooser vFound = (JFileChooser) await(JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      vFound.setSelectedFile(aFile);
      vFound.approveSelection();
    });
    // An empty task flushes events queued by the approval, so the document is open on return.
    SwingUtilities.invokeAndWait(() -> { });
  }
}
