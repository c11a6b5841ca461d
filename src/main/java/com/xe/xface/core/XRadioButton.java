package com.xe.xface.core;

public abstract class XRadioButton extends XButton {

    /** Radio button group */
    private String group = null;

    public XRadioButton() {
        super();
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String aGroup) {
        group = aGroup;
    }

    /**
     * Method to get the selected state of the radio button
     */
    public abstract boolean isSelected();

    /**
     * Method to set the selected state of the radio button
     *
     * @param aSelected     selected state
     */
    public abstract void setSelected(boolean aSelected);

    /**
     * Method to register to the group
     */
    public void registerGroup() {
        // Without a group id the button is never registered anywhere.
        if (group != null) {
            try {
                // Any exception here, such as an id that does not resolve to an XButtonGroup, is
                // printed to stderr and the button stays ungrouped.
                XButtonGroup vGroup = (XButtonGroup) findElement(group);
                vGroup.addButton(this);
            } catch (Exception exc) {
                exc.printStackTrace(System.err);
            }
        }
    }

    /**
     * Method to do a click event
     */
        public abstract void doClick();

}
