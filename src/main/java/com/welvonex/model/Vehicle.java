package com.welvonex.model;

import java.io.Serializable;

/**
 * A vehicle row of vehicle_master. The property names do not match the columns they hold:
 * fuelType is vehicle_id (the row key), engineNo user_id, model brand, brand fuel_type and
 * nickname model; chassisNo and registrationDate hold the registration and insurance expiry
 * dates in milliseconds, as text.
 */
public class Vehicle implements Serializable {

    private String fuelType;

    private String engineNo;

    private String model;

    private String brand;

    private String nickname;

    private String modelYear;

    private String name;

    private String numberPlate;

    private String chassisNo;

    private String registrationDate;

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
