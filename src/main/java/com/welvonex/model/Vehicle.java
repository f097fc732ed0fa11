/*
 * A Serializable holder of ten text fields, all null until set. The expiry dates and model year
 * are strings, so sorting or date arithmetic needs parsing first. VehicleListAdapter shows six of
 * these fields in each row: name, plate, brand, model, fuel type and model year.
 */
package com.welvonex.model;

import java.io.Serializable;

/**
 * A vehicle row of vehicle_master. The registration and insurance expiry dates are in
 * milliseconds, as text.
 */
public class Vehicle implements Serializable {

    private String vehicleId;

    /**
     * userId is text while VehicleSpec's id is an int, so matching the two needs a conversion such
     * as String.valueOf.
     */
    private String userId;

    private String brand;

    private String fuelType;

    private String model;

    private String modelYear;

    private String name;

    private String numberPlate;

    /**
     * This is milliseconds as text. Convert it with new Date(Long.parseLong(value)), with no
     * multiplying by 1000, unlike Notification2.date and the licence expiry date.
     */
    private String registrationExpiryDate;

    private String insuranceExpiryDate;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getRegistrationExpiryDate() {
        return registrationExpiryDate;
    }

    public void setRegistrationExpiryDate(String registrationExpiryDate) {
        this.registrationExpiryDate = registrationExpiryDate;
    }

    public String getInsuranceExpiryDate() {
        return insuranceExpiryDate;
    }

    public void setInsuranceExpiryDate(String insuranceExpiryDate) {
        this.insuranceExpiryDate = insuranceExpiryDate;
    }
}
