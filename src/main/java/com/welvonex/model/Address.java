package com.welvonex.model;

/**
 * A nearby-station notification: city is the station name, postalCode its distance in km and
 * country the time, as numeric text.
 */
public class Address {

    private String city;

    private String postalCode;

    private String country;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
