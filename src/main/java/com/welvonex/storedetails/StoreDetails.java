/*
 * Holds the full detail record for one store as Gson reads it: name, address, four link strings,
 * two phone numbers as Longs, the favourite flag, an image array and a coupon list. Getters hand
 * back fields directly except getImages. setFavourite is the only writer, and it lets the
 * favourite string change after parsing.
 */
package com.welvonex.storedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreDetails {

    @SerializedName("store_name")
    @Expose
    private String storeName;

    @SerializedName("store_address")
    @Expose
    private String storeAddress;

    @SerializedName("store_facebook_link")
    @Expose
    private String facebookLink;

    @SerializedName("store_instagram_link")
    @Expose
    private String instagramLink;

    @SerializedName("store_snapchat_link")
    @Expose
    private String snapchatLink;

    @SerializedName("store_website_link")
    @Expose
    private String websiteLink;

    /**
     * A Long keeps no leading zeros or plus sign, so the number holds digits only.
     */
    @SerializedName("store_whatsapp_contact_number")
    @Expose
    private Long whatsappNumber;

    @SerializedName("store_contact_number")
    @Expose
    private Long contactNumber;

    @SerializedName("is_favourite")
    @Expose
    private String favourite;

    @SerializedName("image_list")
    @Expose
    private String[] images = null;

    @SerializedName("coupon_list")
    @Expose
    private ArrayList<Coupon> coupons = null;

    // Getters
    public String getStoreName() {
        return storeName;
    }

    /**
     * Replaces the favourite string with any value, null included, and nothing here checks it.
     */
    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public String getSnapchatLink() {
        return snapchatLink;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public Long getWhatsappNumber() {
        return whatsappNumber;
    }

    public Long getContactNumber() {
        return contactNumber;
    }

    public String getFavourite() {
        return favourite;
    }

    public List<String> getImages() {
        // Returns a new list, so edits to it never touch the array; empty when the store has no
        // image_list.
        return images == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(images));
    }

    /**
     * Returns the stored list itself, unlike getImages, so edits made through it change this
     * object; null when coupon_list was absent.
     */
    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }
}
