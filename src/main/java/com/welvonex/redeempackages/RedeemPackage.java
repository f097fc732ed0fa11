/*
 * Holds one redeemable package from JSON: the Integer from point, an id, a title and a
 * description. It also has a selected flag that code sets and reads through setSelected and
 * isSelected.
 */
package com.welvonex.redeempackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemPackage {

    @SerializedName("point")
    @Expose
    private Integer points;

    @SerializedName("package_id")
    @Expose
    private Integer packageId;

    @SerializedName("package_title")
    @Expose
    private String packageTitle;

    @SerializedName("package_description")
    @Expose
    private String packageDescription;

    private boolean selected = false;

    // Setter
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Getter
    public boolean isSelected() {
        return selected;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPackageDescription() {
        return packageDescription;
    }
}
