/*
 * A plain holder filled by setters. id and emailVerified default to 0 and false, and the other
 * fields to null. id, emailVerified and notification have setters but no getters, so they can be
 * written but not read back through this class.
 */
package com.welvonex.model;

/**
 * The signed-in user's profile as AppPreferences.getUser reads it from the preferences.
 * licenceExpiryDate is in seconds, as text; it is empty when none was saved.
 */
public class VehicleSpec {

    private int id;

    private String fullName;

    private String email;

    private String image;

    private String mobileNumber;

    private boolean emailVerified;

    private String notification;

    /**
     * This is seconds as text, so Long.parseLong(value) * 1000 gives the milliseconds that Date
     * expects. Check for an empty value first, because parseLong throws NumberFormatException on
     * it.
     */
    private String licenceExpiryDate;

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getLicenceExpiryDate() {
        return licenceExpiryDate;
    }

    public void setLicenceExpiryDate(String licenceExpiryDate) {
        this.licenceExpiryDate = licenceExpiryDate;
    }
}
