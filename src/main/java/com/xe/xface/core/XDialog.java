package com.xe.xface.core;

import com.xe.xface.util.TranslationUtil;

import java.io.File;
import java.io.IOException;

/**
 * A dialog implements the containers and behaviors of the Showable
 * interface.
 */
public abstract class XDialog extends XContainer implements Showable
{
	
  // Static variables define dialog types.
  public static final int MESSAGE = 0;
  public static final int QUESTION = 1;
  public static final int OPEN_FILE = 2;
  public static final int SAVE_FILE = 3;
  public static final int YES_NO_CANCEL = 4;
  
  private String message;
  private String type;
  /**
   * The type starts as MESSAGE, so a dialog whose type was never set behaves as a plain message.
   */
  protected int typeInt = MESSAGE;
  private File file;
  
  // Stores the previous directory used by any file chooser dialog.
  private static String startingDirectory;  



  /**
   * @return the directory used by any file chooser dialog.
   * @see Showable#getStartingDirectory()
   */
  public File getStartingDirectory()
  {
    // The preference is read only on the first call in this tree. Later calls get the static value
    // back unchanged, so the last directory set during this run wins.
    startingDirectory = getAppPreferentialString("directory", 
	startingDirectory);
    if (startingDirectory != null) {
	  try {
	    // Creating a File does not check that the path exists, so the returned File may not exist.
	    return new File(startingDirectory);  
	  }
	  catch (Exception exc) {
		return null;
	  }
	}
	else {
      return null;	
	}	
  }
  
  
  
  /**
   * Sets the directory used by any file chooser dialog.
   * 
   * @param aDirectory the new directory used by any file chooser dialog.
   * @see Showable#setStartingDirectory(File)
   */
  public void setStartingDirectory(File aDirectory)
  {
    if (aDirectory != null) {
  	  try {
        // On IOException the previous directory and the stored preference are both left unchanged.
        startingDirectory = aDirectory.getCanonicalPath();
        setAppPreferentialString("directory", startingDirectory);
	  }
	  catch (IOException exc) {
	  }
	}
  }
  


  /** 
   * Retrieves the file associated with this dialog.
   * 
   * @see Showable#getFile()
   */
  public File getFile()
  {
  	return file;
  }
  
  
  
  /**
   * Sets the file associated with this dialog.
   * 
   * @param aFile the newly selected file.
   * @see Showable#setFile(File)
   */
  public void setFile(File aFile)
  {
    file = aFile;
    if (aFile != null) {
      // A file with no parent, such as a bare "a.txt", gives null here, and the starting directory
      // stays as it was.
      setStartingDirectory(aFile.getParentFile());
    }
  }
  
  
  
  /**
   * @return the type of dialog, such as question, etc.
   * @see Showable#getType()
   */
  public String getType()
  {
  	return type;
  }
  
  
  
  /**
   * Sets the type for this dialog.
   * 
   * @param aType a String representing the dialog's type.  
   * @see Showable#setType(String)
   */
  public void setType(String aType)
  {
    type = aType;
    // Matching ignores case, so "Open_File" gives OPEN_FILE. Null or an unrecognized string such
    // as "info" falls back to MESSAGE.
    if ("question".equalsIgnoreCase(type)) {
      typeInt = QUESTION;
    }
    else if ("yes_no_cancel".equalsIgnoreCase(type)) {
      typeInt = YES_NO_CANCEL;
    }
    else if ("open_file".equalsIgnoreCase(type)) {
    	typeInt = OPEN_FILE;
    }
    else if ("save_file".equalsIgnoreCase(type)) {
    	typeInt = SAVE_FILE;
    }
    else {
    	typeInt = MESSAGE;
    }
  }
  
  
  
  /**
   * Retrieves the raw message that is used to label the dialog.
   * 
   * @return the raw message that is used to label the dialog content.
   */
  public String getMessage()
  {
    return message;
  }
  
  
  
  /**
   * Sets the raw message used to label the dialog.
   * 
   * @param aMessage the raw message for the dialog.
   */
  public void setMessage(String aMessage)
  {
    message = aMessage;
  }
  
  
  
  /**
   * Retrieves the translated message that is used to label the dialog.
   * 
   * @return the translated message that is used to label the dialog.
   */
  public String getTranslatedMessage()
  {
    if (message == null) {
      // Without a raw message the key is derived from the ID: ID "confirm" looks up
      // "confirm.message".
      return TranslationUtil.getMessage(this, getId() + ".message");
    }
    else {
      // The raw message is passed to the translation lookup rather than returned as it is.
      return TranslationUtil.getMessage(this, message);
    }
  }
  
  
  
  /**
   * {@inheritDoc}
   */
  public void handleOnOk()
  {
    // Nothing is sent when no listener is registered.
    broadcastElementEvent(XFace.OK);
  }
  
  
  
  /**
   * {@inheritDoc}
   */
  public void handleOnCancel()
  {
    broadcastElementEvent(XFace.CANCEL);
  }
  
  
  
  /**
   * {@inheritDoc}
   */
  public void handleOnYes()
  {
    broadcastElementEvent(XFace.YES);
  }
  
  
  
  /**
   * {@inheritDoc}
   */
  public void handleOnNo()
  {
    broadcastElementEvent(XFace.NO);
  }
  

}
