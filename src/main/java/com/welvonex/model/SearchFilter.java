package com.welvonex.model;

/**
 * A station or region in the location search: keyword is the station id, category the station
 * name or the region.
 */
public class SearchFilter {

    private String keyword;

    private String category;

    private boolean enabled;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
