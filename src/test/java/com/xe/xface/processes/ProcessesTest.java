package com.xe.xface.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XWindow;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.table.XTableModel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcException;
import org.junit.AfterClass;
import org.junit.Test;
import org.mozilla.javascript.Context;

/**
 * Actions and processes built from definitions.
 */
public class ProcessesTest {

  /** Handler served by the XML-RPC test server. */
  public static class Handler {
    /** @return aText aCount times */
    public String repeat(String aText, int aCount) {
      // String.repeat: "ab" with 3 gives "ababab".
      return aText.repeat(aCount);
    }
  }

  /** Removes the window sizes kept, not the application's node: the core holds that one statically. */
  @AfterClass
  public static void removePreferences() throws Exception {
    Preferences vNode = Preferences.userRoot().node("proc");
    // Only the child nodes under proc are removed.
    for (String vChild : vNode.childrenNames()) {
      vNode.node(vChild).removeNode();
    }
  }

  private static XContainer build(String aPath) throws Exception {
    return (XContainer) new Builder().build("processes/" + aPath);
  }

  /** Params literal, ognl and variable; output; set, get; call with zero and two inputs without ids. */
  @Test
  public void setGetCallWithParamsAndOutputs() throws Exception {
    XContainer vApp = build("params.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION, "hello");
    Map vData = (Map) vModel.getData();
    assertEquals("hello", vData.get("text"));
    assertEquals(5, vData.get("len"));
    assertEquals("hello5", vData.get("copy"));
  }

  /** Inline script and script with an include next to the definition read the action's variables. */
  @Test
  public void inlineAndIncludedScripts() throws Exception {
    XContainer vApp = build("script.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION, "World");
    assertEquals("HELLO WORLD!", vModel.getData());
  }

  /** openurl into a table model, xpathquery on its document, xmlrpc against a local server,
   * whose fault reaches onexception. */
  @Test
  public void openUrlXPathQueryAndXmlRpc() throws Exception {
    // Port 0 lets the system pick a free port. The socket is closed so the server can bind that
    // port.
    ServerSocket vSocket = new ServerSocket(0);
    int vPort = vSocket.getLocalPort();
    vSocket.close();
    // Bound to loopback, so only this machine reaches the server.
    WebServer vServer = new WebServer(vPort, InetAddress.getByName("127.0.0.1"));
    vServer.addHandler("test", new Handler());
    vServer.start();
    // Set before the definition is built, and carries the port chosen above.
    System.setProperty("xface.rpc.url", "http://127.0.0.1:" + vPort + "/RPC2");
    try {
      XContainer vApp = build("xml.xml");
      vApp.getChild("rows").broadcastElementEvent(XFace.ACTION);
      assertEquals(2, ((XTableModel) vApp.getChild("rows")).getRows());
      assertEquals("Test", ((XDataModel) vApp.getChild("item")).getPropertyAsString("name"));
      AbstractModel vAnswer = (AbstractModel) vApp.getChild("answer");
      vAnswer.broadcastElementEvent(XFace.ACTION);
      // "ababab" is the handler's repeat result returned through the server.
      assertEquals("ababab", vAnswer.getData());
      AbstractModel vFault = (AbstractModel) vApp.getChild("fault");
      vFault.broadcastElementEvent(XFace.ACTION);
      // The message shows the data actually received when the check fails.
      assertTrue(String.valueOf(vFault.getData()), vFault.getData() instanceof XmlRpcException);
    } finally {
      // Stops the server even when an assertion fails.
      vServer.shutdown();
    }
  }

  /** show and hide windows by ids relative to the action's container. */
  @Test
  public void showAndHideWindows() throws Exception {
    XContainer vApp = build("showhide.xml");
    List vMain = listen(vApp.getChild("main"));
    List vOther = listen(vApp.getChild("other"));
    ((XWindow) vApp.getChild("main")).show();
    // Waits up to 100 times 100 ms, about 10 s, for the other window's two events; showing happens
    // asynchronously.
    for (int i = 0; i < 100 && vOther.size() < 2; i++) {
      Thread.sleep(100);
    }
    // An empty task run with invokeAndWait lets events already queued on the event thread finish
    // before the checks.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("[200, 201]", vMain.toString());
    assertEquals("[200, 201]", vOther.toString());
  }

  private static List listen(XElement aElement) {
    // Synchronized because events arrive on the event thread while the test thread reads the list.
    List vEvents = Collections.synchronizedList(new ArrayList());
    aElement.addElementEventListener(aEvent -> vEvents.add(Integer.valueOf(aEvent.getEventId())));
    return vEvents;
  }

  /** exit ends Builder, run as a program, when its window shows. */
  @Test
  public void exitEndsTheProgram() throws Exception {
    // A separate JVM with the same java and classpath, so exit ends that process and not the test
    // run.
    Process vProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
      System.getProperty("java.class.path"), "com.xe.xface.Builder", "processes/exit.xml").inheritIO().start();
    // Gives false if the process has not ended within 30 s.
    boolean vEnded = vProcess.waitFor(30, TimeUnit.SECONDS);
    // Ends a process that is still running before the checks; after a normal exit it has no
    // effect.
    vProcess.destroyForcibly();
    assertTrue(vEnded);
    assertEquals(0, vProcess.exitValue());
  }

  /** A failing process starts the action named by onexception with the exception;
   * a call hands on the exception that its method threw; a script that does not
   * compile leaves no script context behind; hide reports an unknown object. */
  @Test
  public void onExceptionStartsNamedAction() throws Exception {
    XContainer vApp = build("fail.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION);
    // The call hands on the method's own exception, not a wrapper.
    assertTrue(vModel.getData() instanceof NoSuchMethodException);
    vApp.getChild("lost").broadcastElementEvent(XFace.ACTION);
    assertEquals("Resource [no-such-picture.png] does not exist.", ((Exception) vModel.getData()).getMessage());
    vApp.getChild("broken").broadcastElementEvent(XFace.ACTION);
    assertTrue(((Exception) vModel.getData()).getMessage().contains("syntax error"));
    // A script that failed to compile leaves no Rhino context entered on this thread.
    assertNull(Context.getCurrentContext());
    vApp.getChild("gone").broadcastElementEvent(XFace.ACTION);
    assertEquals("Object referenced [nowhere] does not exist.", ((Exception) vModel.getData()).getMessage());
  }
}
