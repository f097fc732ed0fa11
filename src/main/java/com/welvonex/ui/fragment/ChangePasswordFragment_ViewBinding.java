/*
 * Connects ChangePasswordFragment's nine view fields to views found by id in the given root. These
 * are the toolbar, the toolbar title, the three password EditTexts, their three TextInputLayouts
 * and the save text. unbind sets the same nine fields back to null, so any later use of them sees
 * null.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    public ChangePasswordFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated type under that id, and names the field in the
        // error when the view is missing.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tiOldPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_ti_old_password, "field 'tiOldPassword'", TextInputLayout.class);
        target.tiNewPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_ti_new_password, "field 'tiNewPassword'", TextInputLayout.class);
        target.tiConfirmPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_ti_confirm_password, "field 'tiConfirmPassword'", TextInputLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so calling unbind twice throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolBarTitle = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etConfirmPassword = null;
        target.tiOldPassword = null;
        target.tiNewPassword = null;
        target.tiConfirmPassword = null;
        target.tvSave = null;
    }
}
