/*
 * Keeps the state of a two-pane split container: an orientation string, a weight, and two pane
 * slots. addChild fills the slots in order. maximize turns a pane name into one of three abstract
 * hooks that subclasses implement.
 */
package com.xe.xface.core;

public abstract class XSplitPanel extends XContainer {

    /** Orientation */
    private String orientation;

    /** Weight */
    private double weight = -1;

    /** Panel 1 */
    private XElement panel1 = null;

    /** Panel 2 */
    private XElement panel2 = null;

    public XSplitPanel() {
        super();
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String aOrientation) {
        orientation = aOrientation;
    }

    public double getWeight() {
        // The stored weight, at first -1, is passed in as the fallback, and the result is kept for
        // later calls.
        weight = getPreferentialValue("weight", weight);

        return weight;
    }

    public void setWeight(double aWeight) {
        weight = aWeight;
    }

    public XElement getPanel1() {
        return panel1;
    }

    public void setPanel1(XElement aPanel1) {
        panel1 = aPanel1;
    }

    public XElement getPanel2() {
        return panel2;
    }

    public void setPanel2(XElement aPanel2) {
        panel2 = aPanel2;
    }

    public void addChild(XElement aElement) {
        super.addChild(aElement);

        // Children whose peer is null are still added, but take no pane slot. A third child with a
        // peer replaces panel2.
        if (aElement.getPeer() != null) {
            if (panel1 == null) {
                setPanel1(aElement);
            } else {
                setPanel2(aElement);
            }
        } 
    }

    /**
     * Method to maximize a panel
     *
     * @param aId     id of the panel to be maximized
     */
    public void maximize(String aId) {
        // The match ignores case, so "TOP" calls maximizeLeft. Any other id, even null, calls
        // maximizeOff.
        if (("left".equalsIgnoreCase(aId)) || ("top".equalsIgnoreCase(aId))) {
            maximizeLeft();
        } else if (("right".equalsIgnoreCase(aId)) || ("bottom".equalsIgnoreCase(aId))) {
            maximizeRight();
        } else {
            maximizeOff();
        }
    }

    /**
     * Method to maximize the left panel
     */
    protected abstract void maximizeLeft();

    /**
     * Method to maximize the right panel
     */
    protected abstract void maximizeRight();

    /**
     * Method to switch off maximizing
     */
    protected abstract void maximizeOff();

}
