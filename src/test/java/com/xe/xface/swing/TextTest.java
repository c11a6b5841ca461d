/*
 * Builds text.xml and checks the label and editor pane texts, the image width and the editor's
 * content type. A HashMap set as the person model's data fills the name field and a masked secret.
 * A document insert and key events sent straight to the field's key listeners must fire
 * DATA_UPDATED, KEY_DOWN and KEY_UP. They must also write "Anne" into that same map and update the
 * bound status label. After the password adapter's show(), the secret is read back unmasked.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTextInput;
import com.xe.xface.core.adapter.PasswordAdapter;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.data.DefaultDataModel;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Labels, image and inputs show their text and value; an edit fires
 * DATA_UPDATED and reaches the bound model; the password adapter masks the
 * input until show().
 */
public class TextTest {

  @Test
  public void labelsImagesAndInputs() throws Exception {
    XElement vRoot = new Builder().build("text/text.xml");
    assertEquals("Personal data", peer(vRoot, "form/title").getText());
    // The note's text is only checked to contain the line break markup, so any text around it is
    // allowed.
    assertTrue(peer(vRoot, "form/note").getText().contains("Line one<br>Line two"));
    assertEquals(24, peer(vRoot, "form/logo").getIcon().getIconWidth());
    JEditorPane vNotes = (JEditorPane) vRoot.findElement("form/notes").getPeer();
    assertEquals("text/html", vNotes.getContentType());
    assertTrue(vNotes.getText().contains("<b>bold</b>"));
    assertFalse(vNotes.isEditable());

    // The map is kept after it is handed to the model, so its "name" entry can be read later to
    // see the edit written into it.
    Map vData = new HashMap();
    vData.put("name", "Ann");
    vData.put("secret", "s3cret");
    ((DefaultDataModel) vRoot.findElement("person")).setData(vData);
    XElement vName = vRoot.findElement("form/name");
    JTextField vField = (JTextField) vName.getPeer();
    assertEquals("Ann", vField.getText());
    XTextInput vSecret = (XTextInput) vRoot.findElement("form/secret");
    // Ten asterisks are expected for the six-character "s3cret", so the mask's length does not
    // follow the value's length.
    assertEquals("**********", vSecret.getValue());

    final List vEvents = new ArrayList();
    vName.addElementEventListener(new ElementEventListener() {
      public void handleElementEvent(ElementEvent aEvent) {
        vEvents.add(Integer.valueOf(aEvent.getEventId()));
      }
    });
    // Inserting "e" at offset 3, just after "Ann", gives "Anne" through the Document, the way
    // typing would.
    vField.getDocument().insertString(3, "e", null);
    KeyEvent vKey = new KeyEvent(vField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_E, 'e');
    // The key listeners are called directly instead of through the event queue, so their events
    // are handled before the assertions below.
    KeyListener[] vKeyListeners = vField.getKeyListeners();
    for (int i = 0; i < vKeyListeners.length; i++) {
      vKeyListeners[i].keyPressed(vKey);
      vKeyListeners[i].keyReleased(vKey);
    }
    assertTrue(vEvents.contains(Integer.valueOf(XFace.DATA_UPDATED)));
    assertTrue(vEvents.contains(Integer.valueOf(XFace.KEY_DOWN)));
    assertTrue(vEvents.contains(Integer.valueOf(XFace.KEY_UP)));
    assertEquals("Anne", vData.get("name"));
    // the model's change reaches the dynamic label bound to the same property
    JLabel vStatus = peer(vRoot, "form/status");
    assertEquals("Anne", vStatus.getText());
    // The expected font keeps the label's own family but must be bold at size 18.
    assertEquals(new Font(vStatus.getFont().getName(), Font.BOLD, 18), vStatus.getFont());

    ((PasswordAdapter) vRoot.findElement("person/pw")).show();
    // After show(), getValue returns the plain "s3cret" instead of the mask.
    assertEquals("s3cret", vSecret.getValue());
  }

  private static JLabel peer(XElement aRoot, String aPath) {
    return (JLabel) aRoot.findElement(aPath).getPeer();
  }
}
