package com.xe.xface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.xe.xface.core.XContainer;
import com.xe.xface.core.XTreeNode;
import com.xe.xface.core.model.data.DefaultDataModel;

import java.io.File;
import java.util.Collections;

import org.junit.Test;

/**
 * A definition loaded from a file path and composed with src, inherit,
 * link (also to a missing path), reference and post-initialize.
 */
public class CompositionTest {

  @Test
  public void composesTheTreeFromAFile() throws Exception {
    // An absolute file path makes the build read from the file system. Relative src values resolve
    // against this file.
    String vPath = new File("src/test/resources/composition/main.xml").getAbsolutePath();
    XContainer vApp = (XContainer) new Builder().build(vPath);

    // src relative to the including file, nested includes relative to the part
    XContainer vPart = (XContainer) vApp.getChild("part");
    assertNotNull(vPart.getChild("nested"));

    // the link after a missing one is still made, as is every later sibling
    XTreeNode vB = (XTreeNode) vApp.getChild("b");
    // assertSame: a link puts in the very element found, not another one.
    assertSame(vPart, vB.getChild("part"));
    assertNotNull(vApp.getChild("later"));

    // inherit: the base's attributes and children, then the overriding ones
    XTreeNode vC = (XTreeNode) vApp.getChild("c");
    // The override's image wins, while the label not overridden keeps the base's value.
    assertEquals("override.png", vC.getImage());
    assertEquals("baseLabel", vC.getLabel());
    assertNotNull(vC.getChild("fromBase"));
    assertNotNull(vC.getChild("fromOverride"));
    // relative src: an inherit root finds its base next to its own file, an
    // overriding child next to the file that holds it
    assertNotNull(vApp.getChild("derived"));
    assertNotNull(((XContainer) vApp.getChild("d")).getChild("base"));

    // reference: children go to the referenced element, also after the tree
    assertNotNull(vB.getChild("viaReference"));
    assertNotNull(((XContainer) vApp.getChild("later")).getChild("viaLateReference"));

    // adapters are created after the tree, also when given by src
    ((DefaultDataModel) vApp.getChild("model")).setData(Collections.singletonMap("picture", "p.png"));
    assertEquals("p.png", vB.getImage());

    // a resource given by a file path outside the classpath
    vApp.getResource(vPath).openStream().close();
  }
}
