/*
 * Holds one revalue entry from JSON: a Double amount from value, a Long from re_value_date and the
 * station name, each null if its key is absent.
 */
package com.welvonex.revalues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RevalueEntry {

    @SerializedName("value")
    @Expose
    private Double value;

    @SerializedName("re_value_date")
    @Expose
    private Long revalueDate;

    @SerializedName("station_name")
    @Expose
    private String stationName;

    public Double getValue() {
        return value;
    }

    public Long getRevalueDate() {
        return revalueDate;
    }

    public String getStationName() {
        return stationName;
    }
}
