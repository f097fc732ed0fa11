/*
 * Looks up the eight login-screen views of a LoginActivity by id, stores each in its matching
 * field, and nulls them all on unbind.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
	protected T target;

	/**
	 * Each required lookup casts to the declared type. A missing id or a view of another type
	 * makes the constructor throw with the field named, so binding never leaves one of these
	 * fields null.
	 */
	public LoginActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_back, "field 'ivBack'", ImageView.class);
		target.tiEmail = Utils.findRequiredViewAsType(source, R.id.activity_login_ti_email, "field 'tiEmail'", TextInputLayout.class);
		target.tiPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_ti_password, "field 'tiPassword'", TextInputLayout.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.activity_login_et_email, "field 'etEmail'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_et_password, "field 'etPassword'", EditText.class);
		target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
		target.tvRegister = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_registration, "field 'tvRegister'", TextView.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_login, "field 'tvLogin'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target doubles as the bound-state flag: it is cleared before the fields, so a second
		// call to unbind throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.tiEmail = null;
		target.tiPassword = null;
		target.etEmail = null;
		target.etPassword = null;
		target.tvForgotPassword = null;
		target.tvRegister = null;
		target.tvLogin = null;
	}
}
