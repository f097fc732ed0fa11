/*
 * The constructor resolves nine views from source by their ids and assigns them to the fragment's
 * fields. source must therefore be the inflated layout holding all nine ids, and the fields are
 * usable only after this runs. unbind nulls the same nine fields and drops the binding's own
 * reference to the fragment.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Binds the profile views, the change-password card and the toolbar of the profile screen by
 * their layout ids.
 */
public class MyProfileFragment_ViewBinding<T extends MyProfileFragment> implements Unbinder {
    protected T target;

    public MyProfileFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another type, and
        // the message names the field. The first failure stops the remaining assignments.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.llLicemceExpiryDate = Utils.findRequiredViewAsType(source, R.id.ll_licemce_expiry_date, "field 'llLicemceExpiryDate'", LinearLayout.class);
        target.tvLicemceExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_licemce_expiry_date, "field 'tvLicemceExpiryDate'", TextView.class);
        target.cardChangePassword = Utils.findRequiredViewAsType(source, R.id.card_change_password, "field 'cardChangePassword'", CardView.class);
        // The toolbar title is looked up under the plain id title, so it must be the view with
        // that id inside source.
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means the binding no longer holds the fragment.
        this.target = null;

        // Nulling the fields lets the old views be garbage-collected while the fragment object
        // itself lives on.
        target.ivUser = null;
        target.tvFullName = null;
        target.tvContactNumber = null;
        target.tvEmail = null;
        target.llLicemceExpiryDate = null;
        target.tvLicemceExpiryDate = null;
        target.cardChangePassword = null;
        target.tvToolBarTitle = null;
        target.toolbar = null;
    }
}
