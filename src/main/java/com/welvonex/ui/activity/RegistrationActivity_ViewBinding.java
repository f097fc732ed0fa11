/*
 * Looks up each view that RegistrationActivity binds by its id in the given source view, assigns
 * it to the matching field, and clears those fields again on unbind. The constructor must run
 * before the activity touches any bound field, and unbind may run only once.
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

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> implements Unbinder {
  protected T target;

  public RegistrationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookup throws, naming the field in its message, if the id is absent or the view
    // has another type, so the layout must hold all twelve ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_registration_iv_back, "field 'ivBack'", ImageView.class);
    target.tiFullName = Utils.findRequiredViewAsType(source, R.id.activity_registration_ti_full_name, "field 'tiFullName'", TextInputLayout.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.activity_registration_ti_email, "field 'tiEmail'", TextInputLayout.class);
    target.tiMobile = Utils.findRequiredViewAsType(source, R.id.activity_registration_ti_mobile, "field 'tiMobile'", TextInputLayout.class);
    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_ti_password, "field 'tiPassword'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_full_name, "field 'etFullName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_email, "field 'etEmail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_mobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_password, "field 'etPassword'", EditText.class);
    target.tvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_terms_and_condition, "field 'tvTermsAndCondition'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_registration, "field 'tvRegistration'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivBack = null;
    target.tiFullName = null;
    target.tiEmail = null;
    target.tiMobile = null;
    target.tiPassword = null;
    target.etFullName = null;
    target.etEmail = null;
    target.etMobile = null;
    target.etPassword = null;
    target.tvTermsAndCondition = null;
    target.tvLogin = null;
    target.tvRegistration = null;

    this.target = null;
  }
}
