package com.xe.xface.core;

/**
 * A higher-level interface that declares the constants used by the XFace
 * framework.
 */
public interface XFace
{

  // Generic events.
  public static final int EXCEPTION = -1;
  /**
   * IDs are plain ints grouped by source: negatives generic, 1-3 actions, 100s input, 200s
   * showable, 300s dialog choices, 400s table, 500s tree, 1000 data, 2000s documents, 3000
   * startup.
   */
  public static final int UNKNOWN = -99;  
  
  // Action events broadcasted by elements.
  public static final int ACTION = 1;
  public static final int SELECT = 2;
  public static final int DESELECT = 3;

  // Input events broadcasted by elements.
  public static final int MODIFY = 100;
  public static final int KEY_DOWN = 110;
  public static final int KEY_UP = 111;  
      
  // Showable events broadcasted by elements.
  public static final int SHOW = 200;
  public static final int CLOSE = 201;  
      
  // Choice events broadcasted by dialog elements.
  public static final int OK = 300;
  public static final int CANCEL = 302;  
  public static final int YES = 300;
  public static final int NO = 301;
  
  // Selection events broadcasted by table elements.
  public static final int SELECT_ROW = 400;

  // Tree events broadcasted by tree elements.
  public static final int SELECT_NODE = 500;
  public static final int DOUBLE_CLICK = 501;
  public static final int RIGHT_CLICK = 502;
  
  // Data updated events broadcasted by all elements.
  public static final int DATA_UPDATED = 1000;

  // Document events.
  public static final int DOCUMENT_OPENED = 2000;
  public static final int DOCUMENT_CREATED = 2001;  
  /**
   * ACTIVATE and DEACTIVATE sit at 20000, outside the 2000s used by the document events.
   */
  public static final int ACTIVATE = 20000;  
  public static final int DEACTIVATE = 20001;  
  
  // Startup events.
  public static final int STARTUP = 3000;  
    
  // Model event types supported by the XFace API.
  public static final int MODEL_DATA_UPDATED = 100;
  public static final int MODEL_PROPERTY_UPDATED = 101;
}
