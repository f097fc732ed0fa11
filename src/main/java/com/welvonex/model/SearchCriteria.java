package com.welvonex.model;

import java.util.ArrayList;

/**
 * The station filter. id holds the maximum distance in km and then the chosen radius; name,
 * type and description hold the chosen facility, product and service ids as comma-separated
 * lists ("" until the filter is applied, as HomeFragment compares them with ""); primaryItems,
 * secondaryItems and tertiaryItems are the facilities, products and services offered.
 */
public class SearchCriteria {

    private String id;

    private String name = "";

    private String type = "";

    private String description = "";

    private ArrayList<Option> primaryItems;

    private ArrayList<Option> secondaryItems;

    private ArrayList<Option> tertiaryItems;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Option> getPrimaryItems() {
        return primaryItems;
    }

    public void setPrimaryItems(ArrayList<Option> primaryItems) {
        this.primaryItems = primaryItems;
    }

    public ArrayList<Option> getSecondaryItems() {
        return secondaryItems;
    }

    public void setSecondaryItems(ArrayList<Option> secondaryItems) {
        this.secondaryItems = secondaryItems;
    }

    public ArrayList<Option> getTertiaryItems() {
        return tertiaryItems;
    }

    public void setTertiaryItems(ArrayList<Option> tertiaryItems) {
        this.tertiaryItems = tertiaryItems;
    }
}
