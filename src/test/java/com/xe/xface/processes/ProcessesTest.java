package com.xe.xface.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XColumn;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XFace;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.table.XTableModel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.apache.xmlrpc.WebServer;
import org.junit.Test;

/**
 * J10: actions and processes built from definitions.
 */
public class ProcessesTest {

  /** Handler served by the XML-RPC test server. */
  public static class Handler {
    /** @return aText aCount times */
    public String repeat(String aText, int aCount) {
      return aText.repeat(aCount);
    }
  }

  private static XContainer build(String aPath) throws Exception {
    return (XContainer) new Builder().build("processes/" + aPath);
  }

  /** Params literal, ognl and variable; output; set, get; call with zero and two inputs. */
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

  /** Inline script, script with an include next to the definition, scriptdecision of a column. */
  @Test
  public void scriptAndScriptDecision() throws Exception {
    XContainer vApp = build("script.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION, "World");
    assertEquals("HELLO WORLD!", vModel.getData());
    XColumn vColumn = (XColumn) vApp.getChild("state");
    assertEquals("done.png", vColumn.getImage("done"));
    assertEquals("todo.png", vColumn.getImage("open"));
  }

  /** openurl into a table model, xpathquery on its document, xmlrpc against a local server. */
  @Test
  public void openUrlXPathQueryAndXmlRpc() throws Exception {
    ServerSocket vSocket = new ServerSocket(0);
    int vPort = vSocket.getLocalPort();
    vSocket.close();
    WebServer vServer = new WebServer(vPort, InetAddress.getByName("127.0.0.1"));
    vServer.addHandler("test", new Handler());
    vServer.start();
    System.setProperty("xface.rpc.url", "http://127.0.0.1:" + vPort + "/RPC2");
    try {
      XContainer vApp = build("xml.xml");
      vApp.getChild("rows").broadcastElementEvent(XFace.ACTION);
      assertEquals(2, ((XTableModel) vApp.getChild("rows")).getRows());
      assertEquals("Test", ((XDataModel) vApp.getChild("item")).getPropertyAsString("name"));
      AbstractModel vAnswer = (AbstractModel) vApp.getChild("answer");
      vAnswer.broadcastElementEvent(XFace.ACTION);
      assertEquals("ababab", vAnswer.getData());
    } finally {
      vServer.shutdown();
    }
  }

  /** A failing process starts the action named by onexception with the exception. */
  @Test
  public void onExceptionStartsNamedAction() throws Exception {
    XContainer vApp = build("fail.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION);
    assertTrue(vModel.getData() instanceof NoSuchMethodException);
  }
}
