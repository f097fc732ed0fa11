package com.welvonex.model;

/**
 * A facility, product or service that the station filter offers: value is its id, label its
 * name; selected is whether the user ticked it.
 */
public class Option {

    private String value;

    private String label;

    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
