/*
 * Wraps one page of RedeemPackage entries from redeem_point_package_list with the is_last flag as
 * a raw string.
 */
package com.welvonex.redeempackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemPackageResponse {

    @SerializedName("redeem_point_package_list")
    @Expose
    private List<RedeemPackage> packages = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    /**
     * Returns the stored list as is, so setSelected calls on its items persist in this response.
     */
    public List<RedeemPackage> getPackages() {
        return packages;
    }

    public String getLast() {
        return last;
    }
}
