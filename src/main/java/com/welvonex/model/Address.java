package com.welvonex.model;

/**
 * A nearby-station notification: the station name, its distance in km and the time, the last two
 * as numeric text.
 */
public class Address {

    private String stationName;

    /**
     * Kept as text, so parse it before any arithmetic, e.g. "2.5" for 2.5 km. The same applies to
     * timestamp.
     */
    private String distance;

    private String timestamp;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
