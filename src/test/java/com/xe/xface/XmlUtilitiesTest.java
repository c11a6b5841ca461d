/*
 * Exercises the XML helpers end to end. A document is built with XMLBuilder, read and changed
 * through XPath expressions with XPathGetter and XPathSetter, and serialized with XMLWriter.
 * Parsing is also checked against a DTD, in parallel on several threads, and with a byte round
 * trip through FileUtil.
 */
package com.xe.xface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xe.xface.util.FileUtil;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XMLWriter;
import com.xe.xface.xml.XPathGetter;
import com.xe.xface.xml.XPathSetter;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Build, query, change and write a small document; files as bytes.
 */
public class XmlUtilitiesTest {

  @Test
  public void buildsQueriesChangesAndWritesADocument() throws Exception {
    Document vDocument = XMLBuilder.newDocument();
    // Adding an element to the document itself creates the root, people, under which person is
    // added.
    Element vPerson = XMLBuilder.addElement(XMLBuilder.addElement(vDocument, "people"), "person");
    XMLBuilder.setText(XMLBuilder.addElement(vPerson, "name"), "Ann");
    vPerson.setAttribute("age", "30");
    Element vRoot = vDocument.getDocumentElement();

    assertEquals("Ann", XPathGetter.getValue(vRoot, "person/name"));
    XPathSetter.setValue(vRoot, "person/name", "Bob");
    XPathSetter.setValue(vRoot, "person/@age", "31");
    // The path names a city element that does not exist yet; the setter creates it and its text
    // node.
    XPathSetter.setValue(vRoot, "person/city/text()", "Oslo");
    assertEquals("Bob", XPathGetter.getValue(vRoot, "person/name"));
    assertEquals("31", XPathGetter.getValue(vRoot, "person/@age"));
    // an element's own text is set beside its children, which stay
    XPathSetter.setValue(vRoot, "person", "Ann's friend");
    assertEquals("Ann's friend", XPathGetter.getValue(vRoot, "person"));

    StringWriter vBuffer = new StringWriter();
    new XMLWriter(vBuffer).write(vDocument);
    // The expected text shows city appended after name and the element's own text after both
    // children.
    assertTrue(vBuffer.toString(), vBuffer.toString().contains(
        "<people><person age=\"31\"><name>Bob</name><city>Oslo</city>Ann's friend</person></people>"));
    // an absolute path names the root element once
    XPathSetter.setValue(vDocument, "/people/place/@name", "Bern");
    assertEquals("Bern", XPathGetter.getValue(vRoot, "place/@name"));
  }

  @Test
  public void readsADocumentThroughItsDtdAndWritesItsDoctype() throws Exception {
    // note.dtd, found on the class path, declares the entity and the attribute default
    Document vDocument = XMLBuilder.createDocument("<!DOCTYPE note SYSTEM \"note.dtd\"><note>hi &who;</note>");
    // The text Ann comes only from the entity declared in the DTD, so a match proves the DTD was
    // read.
    assertEquals("hi Ann", XPathGetter.getValue(vDocument.getDocumentElement(), "."));
    assertEquals("en", XPathGetter.getValue(vDocument.getDocumentElement(), "@lang"));
    StringWriter vBuffer = new StringWriter();
    new XMLWriter(vBuffer).write(vDocument);
    // The writer keeps the system doctype, with the system id on its own indented line.
    assertTrue(vBuffer.toString(), vBuffer.toString().contains("<!DOCTYPE note SYSTEM\n   \"note.dtd\"><note"));
    try {
      XMLBuilder.createDocument("<!DOCTYPE note SYSTEM \"nowhere.dtd\"><note/>");
      fail("a DTD that is nowhere is refused");
    } catch (RuntimeException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().startsWith("Unable to resolve the entity ["));
    }
    // a doctype with only an internal subset, whose entities are read in
    vDocument = XMLBuilder.createDocument("<!DOCTYPE note [<!ENTITY who \"Ann\">]><note>&who;</note>");
    vBuffer = new StringWriter();
    new XMLWriter(vBuffer).write(vDocument);
    // An internal-only subset is not written back: only the root name remains, with the entity
    // already expanded.
    assertTrue(vBuffer.toString(), vBuffer.toString().contains("<!DOCTYPE note><note>Ann</note>"));
  }

  @Test
  public void parsesOnSeveralThreadsAtOnce() throws Exception {
    // Synchronized because four threads add to it; each thread catches its own Throwable, since an
    // assertion error thrown on another thread would not fail this test.
    final List vFailures = Collections.synchronizedList(new ArrayList());
    Thread[] vThreads = new Thread[4];
    for (int i = 0; i < vThreads.length; i++) {
      vThreads[i] = new Thread(() -> {
        for (int j = 0; j < 500; j++) {
          try {
            assertEquals("" + j, XMLBuilder.createDocument("<a>" + j + "</a>").getDocumentElement().getTextContent());
          } catch (Throwable exc) {
            vFailures.add(exc);
          }
        }
      });
      vThreads[i].start();
    }
    for (int i = 0; i < vThreads.length; i++) {
      // Joining every thread before counting makes sure all 2000 parses have finished.
      vThreads[i].join();
    }
    assertEquals(0, vFailures.size());
  }

  @Test
  public void writesAndReadsFileBytes() throws Exception {
    File vFile = File.createTempFile("xface", ".bin");
    FileUtil.writeBytesToFile(new byte[] {1, 2, 3}, vFile);
    assertArrayEquals(new byte[] {1, 2, 3}, FileUtil.readFileAsBytes(vFile));
  }
}
