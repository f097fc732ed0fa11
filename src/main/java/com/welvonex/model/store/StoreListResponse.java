/*
 * Wraps one page of Store entries from store_list with the is_last flag kept as a string. The list
 * is null when its key is absent.
 */
package com.welvonex.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreListResponse {

    @SerializedName("store_list")
    @Expose
    private List<Store> stores = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    public List<Store> getStores() {
        return stores;
    }

    public String getLast() {
        return last;
    }
}
