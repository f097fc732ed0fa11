/*
 * Attaches the eight views of the redeem verification screen to a RedeemVerificationActivity and
 * detaches them. The constructor fills the fields from the given root view. unbind sets the same
 * eight fields and the stored target to null.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;

public class RedeemVerificationActivity_ViewBinding<T extends RedeemVerificationActivity> implements Unbinder {
  protected T target;

  public RedeemVerificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another type throws, naming the
    // field in the quoted text.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvTagLine = Utils.findRequiredViewAsType(source, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    // otpView is looked up as a PinEntryEditText, so the layout view with this id must be that
    // widget or a subclass of it.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", PinEntryEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of repeating the work.
    this.target = null;

    target.tvPoints = null;
    target.tvTagLine = null;
    target.tvDesc = null;
    target.tvCancel = null;
    target.tvDone = null;
    target.tvResend = null;
    target.tvTimer = null;
    target.otpView = null;
  }
}
