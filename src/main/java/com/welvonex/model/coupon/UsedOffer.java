/*
 * Gson fills these fields from JSON, pairing an offer's id, name and start and end Longs with the
 * UsedCoupon entries under used_coupon_list. Unlike the list response wrappers, this class carries
 * the is_last flag on the offer itself, and it stays a raw string.
 */
package com.welvonex.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An offer together with the coupons used under it
 */
public class UsedOffer {

    @SerializedName("offer_id")
    @Expose
    private Integer offerId;

    @SerializedName("offer_name")
    @Expose
    private String offerName;

    @SerializedName("offer_start_date")
    @Expose
    private Long startDate;

    @SerializedName("offer_end_date")
    @Expose
    private Long endDate;

    @SerializedName("is_last")
    @Expose
    private String last;

    @SerializedName("used_coupon_list")
    @Expose
    private List<UsedCoupon> usedCoupons = null;

    /**
     * Returns the stored list itself, or null when used_coupon_list was absent.
     */
    public List<UsedCoupon> getUsedCoupons() {
        return usedCoupons;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getLast() {
        return last;
    }
}
