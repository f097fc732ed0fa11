/*
 * Binds the single OK text view of a ForgotpasswordPopupActivity, found by its id, and clears it
 * on unbind.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ForgotpasswordPopupActivity_ViewBinding<T extends ForgotpasswordPopupActivity> implements Unbinder {
	protected T target;

	public ForgotpasswordPopupActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvOk = Utils.findRequiredViewAsType(source, R.id.activity_thankyou_tv_ok, "field 'tvOk'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared first, and the null check detects that on a second call, which then
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOk = null;
	}
}
