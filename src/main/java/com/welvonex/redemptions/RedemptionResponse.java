/*
 * Wraps one page of Redemption history with total_available_points and the is_last string flag.
 * The total is an Integer, so it is null when its key is absent.
 */
package com.welvonex.redemptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedemptionResponse {

    @SerializedName("total_available_points")
    @Expose
    private Integer totalAvailablePoints;

    @SerializedName("redemption_history_list")
    @Expose
    private List<Redemption> history = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    public Integer getTotalAvailablePoints() {
        return totalAvailablePoints;
    }

    public List<Redemption> getHistory() {
        return history;
    }

    public String getLast() {
        return last;
    }
}
