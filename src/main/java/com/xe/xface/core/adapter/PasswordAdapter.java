/*
 * Binds a model value to an element property in one direction, but puts a fixed mask of asterisks
 * in the element instead of the value. Model data updates and changes to the configured property
 * are cached in the value field, and the element receives only the mask. A call to show writes the
 * cached value into the element. Edits made in the element never reach the model, since element
 * events are dropped.
 */
package com.xe.xface.core.adapter;

import com.xe.xface.core.Showable;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;
import com.xe.xface.core.model.data.XDataModel;

import ognl.Ognl;
import ognl.OgnlException;

public class PasswordAdapter extends XAbstractAdapter implements Showable {

    private String modelProperty;
    private String modelPropertyType = null;
    private String elementProperty;

    /* Internal State */
    private Object value;

    public PasswordAdapter() {
        setParentEventIds(new int[] { XFace.MODEL_DATA_UPDATED,
                XFace.MODEL_PROPERTY_UPDATED });
        setElementEventIds(new int[] { XFace.DATA_UPDATED });
    }

    public String getModelProperty() {
        return modelProperty;
    }

    public void setModelProperty(String aModelProperty) {
        modelProperty = aModelProperty;
    }

    public String getElementProperty() {
        return elementProperty;
    }

    public void setElementProperty(String aElementProperty) {
        elementProperty = aElementProperty;
    }

    public String getModelPropertyType() {
        return modelPropertyType;
    }

    public void setModelPropertyType(String aModelPropertyType) {
        modelPropertyType = aModelPropertyType;
    }

    /**
     * Reveals the cached model value by writing it through the elementProperty expression; calling
     * it again after another model update shows the newer value.
     */
    public void show() {
        try {
            Ognl.setValue(elementProperty,
                    this.xelement,
                    this.value);
        } catch (OgnlException exc) {
            System.err.println("Error mapping model property [" +
                    modelProperty +
                    "] to element property [" + elementProperty + "].");
            exc.printStackTrace();
        }
    }

    /**
     * DATA_UPDATED is still registered in the constructor, so element events arrive here and are
     * discarded; the masked text is therefore never written into the model.
     */
    public void handleElementEvent(ElementEvent aElementEvent) {
        //Ignore this
    }

    public void handleParentEvent(ElementEvent aElementEvent) {
        int vEventId = aElementEvent.getEventId();
        try {
            if (XFace.MODEL_DATA_UPDATED == vEventId) {

                if (modelProperty != null) {
                    // Only "object" caches the raw property value; any other type caches the
                    // string form, as DefaultDataAdapter does.
                    if (modelPropertyType != null &&
                            modelPropertyType.equals("object")) {
                        this.value = ((XDataModel) getParent())
                                .getProperty(modelProperty);
                    } else {
                        this.value = ((XDataModel) getParent())
                                .getPropertyAsString(modelProperty);
                    }
                } else {
                    this.value = ((AbstractModel) getParent()).getData();
                }

                // The mask always has the same length, whatever the cached value is.
                Ognl.setValue(elementProperty,
                        this.xelement,
                        "**********");
            } else if (XFace.MODEL_PROPERTY_UPDATED == vEventId && modelProperty != null) {
                ModelPropertyEvent vEvent = (ModelPropertyEvent) aElementEvent;
                if (vEvent.getProperty().equals(modelProperty)) {
                    this.value = vEvent.getValue();
                    Ognl.setValue(elementProperty,
                            this.xelement,
                            "**********");
                }
            }
        } catch (Exception exc) {
            System.err.println("Error mapping model property [" +
                    modelProperty +
                    "] to element property [" + elementProperty + "].");
            exc.printStackTrace();
        }
    }


}
