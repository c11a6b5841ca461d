package com.xe.xface.processes;

import static org.junit.Assert.assertEquals;

import com.xe.xface.Builder;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XFace;
import com.xe.xface.core.model.AbstractModel;

import java.util.Map;

import org.junit.Test;

/**
 * J10: actions and processes built from definitions.
 */
public class ProcessesTest {

  /** Params literal, ognl and variable; output; set, get; call with zero and two inputs. */
  @Test
  public void setGetCallWithParamsAndOutputs() throws Exception {
    XContainer vApp = (XContainer) new Builder().build("processes/params.xml");
    AbstractModel vModel = (AbstractModel) vApp.getChild("model");
    vModel.broadcastElementEvent(XFace.ACTION, "hello");
    Map vData = (Map) vModel.getData();
    assertEquals("hello", vData.get("text"));
    assertEquals(5, vData.get("len"));
    assertEquals("hello5", vData.get("copy"));
  }
}
