/*
 * Binds the views of the coupon verification screen to the fields of an
 * OfferCouponVerificationActivity, and clears them again. The constructor looks up each view by id
 * in the given root view and assigns it. unbind sets the same fields to null and can be called
 * only once per binding.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;

public class OfferCouponVerificationActivity_ViewBinding<T extends OfferCouponVerificationActivity> implements Unbinder {
  protected T target;

  public OfferCouponVerificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tvCouponTitle, "field 'tvCouponTitle'", TextView.class);
    target.tvDescriptions = Utils.findRequiredViewAsType(source, R.id.tvDescriptions, "field 'tvDescriptions'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", PinEntryEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponTitle = null;
    target.tvDescriptions = null;
    target.tvCancel = null;
    target.tvDone = null;
    target.otpView = null;
  }
}
