/*
 * Holds one store coupon from JSON: an Integer id, a title, a description and the is_coupon_used
 * flag, which stays a raw string rather than a boolean.
 */
package com.welvonex.storedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {
    /**
     * Boxed Integer, so a missing id reads as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("coupon_title")
    @Expose
    private String title;

    @SerializedName("is_coupon_used")
    @Expose
    private String used;

    @SerializedName("coupon_description")
    @Expose
    private String description;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUsed() {
        return used;
    }

    public String getDescription() {
        return description;
    }
}
