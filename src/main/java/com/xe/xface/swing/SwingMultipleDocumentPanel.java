package com.xe.xface.swing;

import com.xe.xface.core.document.XDocument;
import com.xe.xface.core.document.XMultipleDocumentPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing multiple document panel: a tabbed pane with one tab per document,
 * showing the document's title and image, its editor's component and a
 * button that closes it.
 */
public class SwingMultipleDocumentPanel extends XMultipleDocumentPanel {

  private JTabbedPane tabbedPane = new JTabbedPane();

  // The document shown by each tab component.
  private Map documents = new HashMap();

  /**
   * Makes the document of a tab the user selects the current one and
   * activates it.
   */
  public SwingMultipleDocumentPanel() {
    // Inserting the first tab selects it before addDocumentImpl puts it in documents, so the
    // lookup is null then and nothing is activated.
    tabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent aEvent) {
        // The map is keyed by the editor component, which is also the tab's content.
        XDocument vDocument = (XDocument) documents.get(tabbedPane.getSelectedComponent());
        if (vDocument != null) {
          setCurrent(vDocument);
          handleDocumentActivated(vDocument);
        }
      }
    });
  }

  /**
   * Applies the enabled state to the tabbed pane.
   */
  public void initPeer() {
    tabbedPane.setEnabled(isEnabled());
  }

  /**
   * @return the tabbed pane.
   */
  public Object getPeer() {
    return tabbedPane;
  }

  /**
   * Adds a tab with the document's title, image and editor at the position.
   */
  public void addDocumentImpl(int aPosition, final XDocument aDocument) {
    // Each document needs its own editor component, since it is both the tab content and the key
    // into documents.
    final Component vComponent = SwingUtil.getComponent(aDocument.getEditor());
    Icon vIcon = null;
    if (aDocument.getImage() != null) {
      vIcon = new ImageIcon(getResource(aDocument.getImage()));
    }
    tabbedPane.insertTab(aDocument.getTitle(), vIcon, vComponent, aDocument.getPath(), aPosition);

    // This panel is drawn in place of the inserted title and icon, so it repeats both.
    JPanel vTab = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    vTab.setOpaque(false);
    vTab.add(new JLabel(aDocument.getTitle(), vIcon, JLabel.LEFT));
    JButton vClose = new JButton("x");
    vClose.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
    vClose.setContentAreaFilled(false);
    vClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aEvent) {
        // Selecting first fires stateChanged, which makes this tab's document current before
        // handleDocumentClose runs.
        tabbedPane.setSelectedComponent(vComponent);
        handleDocumentClose();
      }
    });
    vTab.add(vClose);
    // aPosition must still be the index insertTab used.
    tabbedPane.setTabComponentAt(aPosition, vTab);
    documents.put(vComponent, aDocument);
  }

  /**
   * Removes the tab of the document.
   */
  public void removeDocumentImpl(int aPosition, XDocument aDocument) {
    // The tab is found by document, not by aPosition; a document without a tab gives -1, which
    // getComponentAt rejects.
    int vIndex = indexOf(aDocument);
    // The component is read before the tab is removed, since removal shifts the later indexes.
    documents.remove(tabbedPane.getComponentAt(vIndex));
    tabbedPane.removeTabAt(vIndex);
  }

  /**
   * Selects the tab of the document.
   */
  public void setCurrentImpl(int aPosition, XDocument aDocument) {
    tabbedPane.setSelectedIndex(indexOf(aDocument));
  }

  // The index of the tab that shows the document.
  private int indexOf(XDocument aDocument) {
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      // Documents are compared by identity, not equals.
      if (documents.get(tabbedPane.getComponentAt(i)) == aDocument) {
        return i;
      }
    }
    return -1;
  }
}
