/*
 * A plain Serializable holder whose fields are filled only through setters, since the constructor
 * sets nothing. Any getter returns null until its setter runs, except latitude and longitude,
 * which return 0.0. The three item lists are stored as passed. The object serializes as a whole
 * only while those lists hold serializable BookingItem objects.
 */
package com.welvonex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A fuel station, or a review of one. As a station: id, name, region, phoneNumber, address,
 * latitude, longitude, info, distance and estimatedTime ("-" when unknown), rating (the average),
 * ratingCount, and its services, products and facilities. As a review: id, name (title or
 * station name), rating (rate), timestamp and review (its text).
 */
public class BookingDetails implements Serializable {

    private String id;

    private String name;

    private String region;

    private String phoneNumber;

    private String address;

    /**
     * Because this is a primitive, an unset coordinate reads as 0.0, not null, so a caller cannot
     * tell a missing value from a real zero.
     */
    private double latitude;

    private double longitude;

    private String info;

    private String distance;

    private String estimatedTime;

    /**
     * The rating is stored as text, like the count and the distance, so a consumer must parse it
     * before averaging or comparing.
     */
    private String rating;

    private String ratingCount;

    private String timestamp;

    private String review;

    /**
     * The setters keep the caller's list without copying it, so later edits to that list show up
     * here. ArrayList and BookingItem are both Serializable, so the lists travel with the object
     * when it is serialized.
     */
    private ArrayList<BookingItem> services;

    private ArrayList<BookingItem> products;

    private ArrayList<BookingItem> facilities;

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

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public ArrayList<BookingItem> getServices() {
        return services;
    }

    public void setServices(ArrayList<BookingItem> services) {
        this.services = services;
    }

    public void setProducts(ArrayList<BookingItem> products) {
        this.products = products;
    }

    public void setFacilities(ArrayList<BookingItem> facilities) {
        this.facilities = facilities;
    }
}
