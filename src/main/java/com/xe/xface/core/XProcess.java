package com.xe.xface.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A process element with no peer of its own. Subclasses supply execute(), and inputs are kept both
 * by id and in the order they were added.
 */
public abstract class XProcess extends XElement {

    /** Process type */
    private String type = null;

    /** HashMap of inputs */
    protected Map inputs = null;

    /** A list containing the inputs, this is necessary to maintain the order of the parms */
    protected List inputsList;

    /**
     * Process constructor
     */
    public XProcess() {
        super();
    }

    /**
     * Method called when the peer element of the process is initialized
     */
    public void initPeer() {
    }

    /**
     * Execute method of the process, that should be implemented by the process element
     *
     * @throws Exception        any Exception
     */
    public abstract void execute() throws Exception;

    /**
     * Method to get the peer element object of the process
     *
     * @return      peer element object
     */
    public Object getPeer() {
        return null;
    }

    /**
     * Method to get the type of the process
     *
     * @return  process type
     */
    public String getType() {
        return type;
    }

    /**
     * Method to set the type of the process
     *
     * @param aType     type
     */
    public void setType(String aType) {
        type = aType;
    }

    /**
     * Method to add an input to the process element
     *
     * @param aInput        input
     */
    public void addInput(Input aInput) {
        // Both collections are created together on the first input, so inputsList is null exactly
        // when inputs is null.
        if (inputs == null) {
            inputs = new HashMap();
            inputsList = new ArrayList();
        }
        // A second input with the same id replaces the map entry, but the list keeps both entries,
        // in order.
        inputs.put(aInput.getId(), aInput);
        inputsList.add(aInput);
    }

    /**
     * Method to get an input with a specific id from the process element
     *
     * @param aId       id of input to be fetched
     * @return          input
     */
    public Input getInput(String aId) {
        // Before any input has been added, every lookup returns null.
        if (inputs != null) {
            return (Input) inputs.get(aId);
        }
        return null;
    }

    /**
     * Method to set the value of an output
     *
     * @param aOutput       output
     * @param aValue        value
     */
    public void setOutput(Output aOutput, Object aValue) {
        // A null output is ignored without notice.
        if (aOutput != null) {
            aOutput.setValue(aValue);
        }
    }
}
