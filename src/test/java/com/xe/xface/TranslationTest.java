package com.xe.xface;

import static org.junit.Assert.assertEquals;

import com.xe.xface.core.XApplication;
import com.xe.xface.core.XContainer;

import org.junit.Test;

/**
 * Names, titles and messages come from the bundle of the element or of
 * its nearest ancestor; the key is the label, else the id.
 */
public class TranslationTest {

  @Test
  public void translatesFromTheInheritedBundle() throws Exception {
    XApplication vApp = (XApplication) new Builder().build("translation/texts.xml");
    XContainer vGreeting = (XContainer) vApp.getChild("greeting");

    assertEquals("Demo", vApp.getTitle());
    assertEquals("Hello", vGreeting.getName());
    assertEquals("Bye", vGreeting.getChild("leaf").getName());
    // A missing key yields the bundle name and the key in brackets, not an exception.
    assertEquals("[translation.Texts,missing]", vApp.getChild("missing").getName());
    // The argument 3 is formatted into the bundle's pattern for the key count.
    assertEquals("You have 3 files", vGreeting.getMessage("count", new Object[] {3}));
  }
}
