package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the password fields, their input layouts and the save button by view id into the fragment
 * fields.
 */
public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    public ChangePasswordFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = b_2.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        // Each EditText is bound with its TextInputLayout so ValidationTextWatcher and the error
        // messages act on the matching pair.
        target.etOldPassword = b_2.a(source, R.id.fragment_change_password_et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = b_2.a(source, R.id.fragment_change_password_et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConfirmPassword = b_2.a(source, R.id.fragment_change_password_et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tiOldPassword = b_2.a(source, R.id.fragment_change_password_ti_old_password, "field 'tiOldPassword'", TextInputLayout.class);
        target.tiNewPassword = b_2.a(source, R.id.fragment_change_password_ti_new_password, "field 'tiNewPassword'", TextInputLayout.class);
        target.tiConfirmPassword = b_2.a(source, R.id.fragment_change_password_ti_confirm_password, "field 'tiConfirmPassword'", TextInputLayout.class);
        // The save button's id must match the case in onClick, or taps do nothing.
        target.tvSave = b_2.a(source, R.id.fragment_change_password_tv_save, "field 'tvSave'", TextView.class);
    }
}
