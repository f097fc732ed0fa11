package com.welvonex.model;

/**
 * A facility, product or service that the station filter offers; selected is whether the user
 * ticked it.
 */
public class Option {

    private String id;

    private String name;

    /**
     * Defaults to false, so every option starts unticked until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
