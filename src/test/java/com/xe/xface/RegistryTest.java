/*
 * Checks two sources of the element registry. The registry read from the classpath must name only
 * XElement classes and must resolve namespace, name and toolkit to the expected class. The Ant
 * task XElementsTask, run over sample Java sources, must write an xelements.xml whose entries
 * carry the expected class, abstract flag, namespace and parameter attributes.
 */
package com.xe.xface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.ant.XElementsTask;
import com.xe.xface.core.XElement;
import com.xe.xface.definition.XElementDefinition;
import com.xe.xface.definition.XElementDefinitionLoader;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XPathGetter;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The registry read from the classpath, and the Ant task that writes it.
 */
public class RegistryTest {

  @Test
  public void everyRegisteredClassIsAnElement() throws Exception {
    XElementDefinition[] vDefinitions = XElementDefinitionLoader.getXElementDefinitions();
    for (int i = 0; i < vDefinitions.length; i++) {
      // The definition's class name is the failure message, so a failing run names the entry whose
      // class is not an XElement.
      assertTrue(vDefinitions[i].className,
          XElement.class.isAssignableFrom(vDefinitions[i].getClassObject()));
    }
    assertEquals("com.xe.xface.swing.SwingWindow",
        XElementDefinitionLoader.getXElementDefinition("xf", "window", "swing").className);
    // A lookup with the swing toolkit also yields a class outside the swing package, here the
    // processes Set.
    assertEquals("com.xe.xface.processes.Set",
        XElementDefinitionLoader.getXElementDefinition("xf", "set", "swing").className);
  }

  @Test
  public void antTaskWritesTheTaggedElements() throws Exception {
    // A fresh temporary directory is the destination, so the XML file read back below can only
    // come from this run.
    File vDest = Files.createTempDirectory("xelements").toFile();
    Project vProject = new Project();
    vProject.init();
    FileSet vSources = new FileSet();
    vSources.setDir(new File("src/test/resources/ant"));
    vSources.setIncludes("**/*.java");
    XElementsTask vTask = new XElementsTask();
    vTask.setProject(vProject);
    vTask.addFileset(vSources);
    vTask.setDest(vDest);
    vTask.execute();

    Element vRoot = XMLBuilder.createDocument(new FileInputStream(new File(vDest, "xelements.xml"))).getDocumentElement();
    // The entry without a toolkit attribute holds the core class, and the first gauge entry is the
    // one marked abstract.
    assertEquals("com.acme.Gauge", XPathGetter.getValue(vRoot, "xelement[not(@toolkit)][@name='gauge']/@class"));
    assertEquals("abstract", XPathGetter.getValue(vRoot, "xelement[@name='gauge'][1]/@abstract"));
    assertEquals("com.acme.SwingGauge", XPathGetter.getValue(vRoot, "xelement[@toolkit='swing'][@name='gauge']/@class"));
    assertEquals("acme", XPathGetter.getValue(vRoot, "xelement[@toolkit='swing'][@name='gauge']/@namespace"));
    assertEquals("true", XPathGetter.getValue(vRoot, "xelement[@toolkit='swing'][@name='gauge']/parameter[@id='setValue']/@required"));
    // a toolkit class with its own name lists each parameter once
    assertEquals("setValue", XPathGetter.getValue(vRoot, "xelement[@toolkit='swing'][@name='dial']/parameter[1]/@id"));
    // A null second parameter shows that dial lists setValue only once.
    assertNull(XPathGetter.getValue(vRoot, "xelement[@toolkit='swing'][@name='dial']/parameter[2]"));
  }
}
