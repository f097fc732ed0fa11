package com.welvonex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A fuel station, or a review of one. As a station: id, dropoffPlace (name), customerName
 * (region), phoneNumber, pickupTime (address), latitude, longitude, dropoffTime (info), distance
 * and estimatedTime ("-" when unknown), vehicleType (average rating), ratingCount, and its
 * services (extras), products (surcharges) and facilities (discounts). As a review: id,
 * dropoffPlace (title or station name), vehicleType (rate), paymentStatus (time stamp) and
 * extraInfo (review text).
 */
public class BookingDetails implements Serializable {

    private String id;

    private String dropoffPlace;

    private String customerName;

    private String phoneNumber;

    private String pickupTime;

    private double latitude;

    private double longitude;

    private String dropoffTime;

    private String distance;

    private String estimatedTime;

    private String vehicleType;

    private String ratingCount;

    private String paymentStatus;

    private String extraInfo;

    private ArrayList<BookingItem> extras;

    private ArrayList<BookingItem> surcharges;

    private ArrayList<BookingItem> discounts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDropoffPlace() {
        return dropoffPlace;
    }

    public void setDropoffPlace(String dropoffPlace) {
        this.dropoffPlace = dropoffPlace;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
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

    public void setDropoffTime(String dropoffTime) {
        this.dropoffTime = dropoffTime;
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

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ArrayList<BookingItem> getExtras() {
        return extras;
    }

    public void setExtras(ArrayList<BookingItem> extras) {
        this.extras = extras;
    }

    public void setSurcharges(ArrayList<BookingItem> surcharges) {
        this.surcharges = surcharges;
    }

    public void setDiscounts(ArrayList<BookingItem> discounts) {
        this.discounts = discounts;
    }
}
