/*
 * Holds one redemption history entry from JSON: points as an Integer, the redemption value as an
 * unparsed string, the date as a Long and an Integer status.
 */
package com.welvonex.redemptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Redemption {

    @SerializedName("point")
    @Expose
    private Integer points;

    @SerializedName("redemption_value")
    @Expose
    private String redemptionValue;

    @SerializedName("redemption_date")
    @Expose
    private Long redemptionDate;

    /**
     * Boxed, so it is null when status is absent, and unboxing it to int would then throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getPoints() {
        return points;
    }

    public String getRedemptionValue() {
        return redemptionValue;
    }

    public Long getRedemptionDate() {
        return redemptionDate;
    }

    public Integer getStatus() {
        return status;
    }
}
