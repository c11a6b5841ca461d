package com.xe.xface.core;

/**
 * A list that also reports its selected column.
 */
public abstract class XTable extends XList {
    
    /**
     * Method to get the selected column
     * 
     * @return     selected column
     */
    public abstract int getSelectedColumn();
    
}
