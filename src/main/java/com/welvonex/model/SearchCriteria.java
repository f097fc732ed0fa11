package com.welvonex.model;

import java.util.ArrayList;

/**
 * The station filter. distance holds the maximum distance in km and then the chosen radius;
 * facilityIds, productIds and serviceIds hold the chosen ids as comma-separated lists ("" until
 * the filter is applied, as HomeFragment compares them with ""); facilities, products and
 * services are the options offered.
 */
public class SearchCriteria {

    /**
     * distance is text in km. The one field holds first the maximum and later the chosen radius,
     * so a reader must know which stage it is at.
     */
    private String distance;

    /**
     * The three id lists start as "" rather than null, so comparisons with "" hold before the
     * filter is applied; setting null breaks those checks.
     */
    private String facilityIds = "";

    private String productIds = "";

    private String serviceIds = "";

    /**
     * The offered option lists stay null until they are set.
     */
    private ArrayList<Option> facilities;

    private ArrayList<Option> products;

    private ArrayList<Option> services;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFacilityIds() {
        return facilityIds;
    }

    public void setFacilityIds(String facilityIds) {
        this.facilityIds = facilityIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String serviceIds) {
        this.serviceIds = serviceIds;
    }

    public ArrayList<Option> getFacilities() {
        return facilities;
    }

    public void setFacilities(ArrayList<Option> facilities) {
        this.facilities = facilities;
    }

    public ArrayList<Option> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Option> products) {
        this.products = products;
    }

    public ArrayList<Option> getServices() {
        return services;
    }

    public void setServices(ArrayList<Option> services) {
        this.services = services;
    }
}
