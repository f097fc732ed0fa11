/*
 * Binds a ForgotPasswordActivity's back icon, email input layout and text field, sign-in link and
 * submit button to its fields, and nulls them on unbind.
 */
package com.welvonex.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
	protected T target;

	/**
	 * Every lookup is required, so a layout lacking any of these five ids makes construction throw
	 * rather than leave a field null.
	 */
	public ForgotPasswordActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_iv_back, "field 'ivBack'", ImageView.class);
		target.tiEmail = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_ti_email, "field 'tiEmail'", TextInputLayout.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_et_email, "field 'etEmail'", EditText.class);
		target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_tv_signin, "field 'tvSignIn'", TextView.class);
		target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_tv_submit, "field 'tvSubmit'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Clearing target first means a repeated unbind throws instead of silently nulling the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.tiEmail = null;
		target.etEmail = null;
		target.tvSignIn = null;
		target.tvSubmit = null;
	}
}
