/*
 * Base element that, when its peer is initialised, calls the subclass's loadData and stores the
 * result through OGNL in a property of the parent element. Subclasses decide how path becomes
 * data, and any failure in loading or assigning is printed and swallowed.
 */
package com.xe.xface.core.model.datasource;

import com.xe.xface.core.XElement;

import ognl.Ognl;

/**
 * <p>Loads data from a source and puts the data on a property 
 * of the parent class.</p>
 */
public abstract class XDataLoader extends XElement {
    private String type;
    private String path;
    /**
     * There is no setter, so the loaded value always goes to the parent's data property.
     */
    private String property = "data";

    public String getType() {
        return type;
    }

    public void setType(String aType) {
        type = aType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String aPath) {
        path = aPath;
    }

    public void setParent(XElement aParent) {
        super.setParent(aParent);
    }

    public abstract Object loadData() throws Exception;

    public void initPeer() {
        Object vParent = this.getParent();
        try {
            Object vData = this.loadData();
            Ognl.setValue(property, vParent, vData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getPeer() {
        return null;
    }
}
