/*
 * A plain holder filled by setters. Every field except date is text, so amounts and readings must
 * be parsed before any arithmetic. date is a primitive long and reads 0 until it is set.
 */
package com.welvonex.model;

/**
 * A mileage entry of milage_master; date is in seconds.
 */
public class Notification2 {

    private String id;

    private String vehicleId;

    private String amount;

    private String quantity;

    /**
     * The two readings and mileage are stored independently, and nothing here derives mileage from
     * the readings.
     */
    private String readingBefore;

    private String readingAfter;

    private String mileage;

    /**
     * date is in seconds, unlike Vehicle's expiry dates, which are in milliseconds. Multiply by
     * 1000 before passing it to new Date(long): 60 seconds becomes 60000.
     */
    private long date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReadingBefore() {
        return readingBefore;
    }

    public void setReadingBefore(String readingBefore) {
        this.readingBefore = readingBefore;
    }

    public String getReadingAfter() {
        return readingAfter;
    }

    public void setReadingAfter(String readingAfter) {
        this.readingAfter = readingAfter;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
