package com.welvonex.model;

/**
 * A station or region in the location search: id is the station id, name the station name or
 * the region.
 */
public class SearchFilter {

    private String id;

    private String name;

    /**
     * enabled starts false and changes only through setEnabled.
     */
    private boolean enabled;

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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
