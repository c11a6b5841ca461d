package com.xe.xface.core;

public abstract class XToolBarButton extends XButton {

    /** Toolbar button group */
    private String group = null;

    public XToolBarButton() {
        super();
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String aGroup) {
        group = aGroup;
    }

    /**
     * Method to register to the group
     */
    public void registerGroup() {
        // Like XRadioButton: a failed lookup or cast is printed to stderr and the button stays
        // ungrouped.
        if (group != null) {
            try {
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
