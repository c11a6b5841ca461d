package com.xe.xface.swing;

import com.xe.xface.core.XDialog;

import java.awt.Window;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Swing dialog: by its type a modal JOptionPane (message: OK; question:
 * OK/CANCEL; yes_no_cancel: YES/NO/CANCEL) or a JFileChooser (open_file,
 * save_file: OK with the chosen file, or CANCEL).
 */
public class SwingDialog extends XDialog {

  /**
   * Nothing to apply: the dialog is built when it is shown.
   */
  public void initPeer() {
  }

  /**
   * @return null: the dialog opens its own window and puts nothing into the
   * container of its parent.
   */
  public Object getPeer() {
    return null;
  }

  /**
   * Shows the modal dialog over the window of its parent and fires the
   * event of the user's choice.
   */
  public void show() {
    // Null when the parent chain has no component peer. The dialogs then open without an owner
    // window.
    Window vWindow = SwingApplicationSupport.getWindow(getParent());
    if (typeInt == OPEN_FILE || typeInt == SAVE_FILE) {
      // A null starting directory opens in the user's default directory.
      JFileChooser vChooser = new JFileChooser(getStartingDirectory());
      vChooser.setDialogTitle(getName());
      int vResult = typeInt == OPEN_FILE ? vChooser.showOpenDialog(vWindow) : vChooser.showSaveDialog(vWindow);
      if (vResult == JFileChooser.APPROVE_OPTION) {
        // The file is set before the OK handler runs, so the handler can read it.
        setFile(vChooser.getSelectedFile());
        handleOnOk();
      } else {
        handleOnCancel();
      }
    } else if (typeInt == QUESTION) {
      int vResult = JOptionPane.showConfirmDialog(vWindow, getTranslatedMessage(), getName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      // Closing the window counts as cancel, the same as the CANCEL button.
      if (vResult == JOptionPane.OK_OPTION) {
        handleOnOk();
      } else {
        handleOnCancel();
      }
    } else if (typeInt == YES_NO_CANCEL) {
      int vResult = JOptionPane.showConfirmDialog(vWindow, getTranslatedMessage(), getName(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (vResult == JOptionPane.YES_OPTION) {
        handleOnYes();
      } else if (vResult == JOptionPane.NO_OPTION) {
        handleOnNo();
      } else {
        handleOnCancel();
      }
    } else {
      // Any type not matched above, message included, shows information and always ends in OK.
      JOptionPane.showMessageDialog(vWindow, getTranslatedMessage(), getName(), JOptionPane.INFORMATION_MESSAGE);
      handleOnOk();
    }
  }
}
