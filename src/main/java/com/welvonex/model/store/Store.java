/*
 * Holds one store entry from JSON with its id, name, address, logo and the is_favourite flag.
 * There are getters only, so an instance Gson has read is never changed through this class.
 */
package com.welvonex.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Store {

    @SerializedName("store_id")
    @Expose
    private Integer storeId;

    @SerializedName("store_name")
    @Expose
    private String storeName;

    @SerializedName("store_address")
    @Expose
    private String storeAddress;

    @SerializedName("store_logo")
    @Expose
    private String storeLogo;

    /**
     * Kept as the raw string sent, not as a boolean.
     */
    @SerializedName("is_favourite")
    @Expose
    private String favourite;

    public Integer getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getFavourite() {
        return favourite;
    }
}
