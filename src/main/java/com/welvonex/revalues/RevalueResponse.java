/*
 * Wraps one page of RevalueEntry items from revalue_list with the is_last flag kept as a string.
 * The list is returned as stored, and it is null when absent.
 */
package com.welvonex.revalues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RevalueResponse {

    @SerializedName("revalue_list")
    @Expose
    private List<RevalueEntry> revalues = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    public List<RevalueEntry> getRevalues() {
        return revalues;
    }

    public String getLast() {
        return last;
    }
}
