/*
 * Holds one used coupon from JSON: its title, the Long from coupon_used_date and the store logo
 * string, each null when its key is absent.
 */
package com.welvonex.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsedCoupon {

    @SerializedName("coupon_title")
    @Expose
    private String couponTitle;

    @SerializedName("coupon_used_date")
    @Expose
    private Long usedDate;

    @SerializedName("store_logo")
    @Expose
    private String storeLogo;

    public String getCouponTitle() {
        return couponTitle;
    }

    public Long getUsedDate() {
        return usedDate;
    }

    public String getStoreLogo() {
        return storeLogo;
    }
}
