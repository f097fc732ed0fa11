/*
 * Holds one offer from JSON: its name, start and end values as Longs, and the Category entries
 * under category_list. Unlike UsedOffer it has no id field, and getCategories hands back the
 * stored list, or null when category_list is absent.
 */
package com.welvonex.offercategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer {

    @SerializedName("offer_name")
    @Expose
    private String offerName;

    @SerializedName("offer_start_date")
    @Expose
    private Long startDate;

    @SerializedName("offer_end_date")
    @Expose
    private Long endDate;

    @SerializedName("category_list")
    @Expose
    private List<Category> categories = null;

    // Getters
    public String getOfferName() {
        return offerName;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
