/*
 * Connects the six views of the OTP verification screen to an OtpVerificationActivity and
 * disconnects them. The lookups run in the constructor against the given root view, and unbind
 * reverses them.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;

public class OtpVerificationActivity_ViewBinding<T extends OtpVerificationActivity> implements Unbinder {
  protected T target;

  public OtpVerificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view makes this lookup throw, with the quoted field name in the
    // message, so the activity cannot start half bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", PinEntryEditText.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once cleared, the binding cannot be reused; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTimer = null;
    target.tvResend = null;
    target.tvMobileNo = null;
    target.otpView = null;
    target.tvVerify = null;
  }
}
