/*
 * Attaches the OK button and the user-name text of an EmailVerificationActivity to its fields by
 * id, and releases both on unbind.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class EmailVerificationActivity_ViewBinding<T extends EmailVerificationActivity> implements Unbinder {
	protected T target;

	public EmailVerificationActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvOk = Utils.findRequiredViewAsType(source, R.id.activity_thankyou_tv_ok, "field 'tvOk'", TextView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.activity_thankyou_screen_tv_user_name, "field 'tvUserName'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Unbinding twice throws, since the first call cleared target before nulling the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOk = null;
		target.tvUserName = null;
	}
}
