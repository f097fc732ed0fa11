/*
 * Holds one fuel transaction from JSON: litres as a Double, the price as an unparsed string, the
 * transaction date as a Long, and the station name.
 */
package com.welvonex.fueltransactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelTransaction {

    @SerializedName("ltrs_value")
    @Expose
    private Double litres;

    /**
     * Price stays text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("transaction_date")
    @Expose
    private Long transactionDate;

    @SerializedName("station_name")
    @Expose
    private String stationName;

    // Getters
    public Double getLitres() {
        return litres;
    }

    public String getPrice() {
        return price;
    }

    public Long getTransactionDate() {
        return transactionDate;
    }

    public String getStationName() {
        return stationName;
    }
}
