/*
 * Builds menus.xml and records the events of chosen elements into one shared list, as "id:eventId"
 * with an "m" added for an ActionEvent. It checks the separators and the starting selections. It
 * then clicks menu items, buttons, a toolbar button, a checkbox, a radio button and a toggle item,
 * and compares the exact order of the events. Finally it packs the frame and checks that ok is the
 * root pane's default button.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XCheckbox;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XRadioButton;
import com.xe.xface.core.XToggleMenuItem;
import com.xe.xface.core.XToolBarButton;
import com.xe.xface.core.event.ActionEvent;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.junit.Test;

/**
 * Menus and buttons built from a definition fire their events, and a
 * doactionadapter starts an action.
 */
public class MenusAndButtonsTest {

  /**
   * Shared by every listener that listen adds, so the order of its entries is the firing order
   * across all the elements.
   */
  private List events = new ArrayList();

  /**
   * Returns the element it found, so callers can cast it to its own type and keep using it.
   */
  private XElement listen(XElement aRoot, String aPath) {
    XElement vElement = aRoot.findElement(aPath);
    vElement.addElementEventListener(new ElementEventListener() {
      public void handleElementEvent(ElementEvent aEvent) {
        events.add(aEvent.getSource().getId() + ":" + aEvent.getEventId()
          + (aEvent instanceof ActionEvent ? "m" : ""));
      }
    });
    return vElement;
  }

  @Test
  public void elementsFireTheirEventsAndStartAnAction() throws Exception {
    XElement vMain = new Builder().build("menus/menus.xml");
    XCheckbox vCheck = (XCheckbox) listen(vMain, "p/check");
    XRadioButton vRed = (XRadioButton) listen(vMain, "p/red");
    XRadioButton vGreen = (XRadioButton) vMain.findElement("p/green");
    XToggleMenuItem vBold = (XToggleMenuItem) listen(vMain, "bar/file/bold");
    JMenu vFile = (JMenu) vMain.findElement("bar/file").getPeer();
    // Index 1 of the File menu, and of the toolbar, is expected to be a separator.
    assertTrue(vFile.getMenuComponent(1) instanceof JSeparator);
    assertTrue(((JToolBar) vMain.findElement("p/tb").getPeer()).getComponent(1) instanceof JSeparator);
    assertTrue(vCheck.isSelected());
    assertTrue(vGreen.isSelected());

    ((AbstractButton) listen(vMain, "bar/file/open").getPeer()).doClick();
    ((AbstractButton) listen(vMain, "p/ok").getPeer()).doClick();
    assertFalse("the action's set process unchecks the checkbox", vCheck.isSelected());
    XToolBarButton vCut = (XToolBarButton) listen(vMain, "p/tb/cut");
    vCut.doClick();
    assertTrue("a grouped toolbar button toggles", ((AbstractButton) vCut.getPeer()).isSelected());
    vCheck.doClick();
    vRed.doClick();
    ((AbstractButton) vBold.getPeer()).doClick();
    assertTrue(vBold.isSelected());
    ((AbstractButton) vBold.getPeer()).doClick();
    // The entries follow the click order. Each click of bold records two events: a first id that
    // differs between the select and the deselect, then 1.
    assertEquals("[open:1, ok:1m, cut:1m, check:1m, red:1m, bold:2, bold:1, bold:3, bold:1]",
      events.toString());
    assertTrue(vCheck.isSelected());
    assertTrue("the group deselects green", vRed.isSelected() && !vGreen.isSelected());

    JFrame vFrame = (JFrame) vMain.getPeer();
    // pack makes the frame displayable before its default button is read; dispose releases it
    // again.
    vFrame.pack();
    assertEquals(vMain.findElement("p/ok").getPeer(), vFrame.getRootPane().getDefaultButton());
    vFrame.dispose();
  }
}
