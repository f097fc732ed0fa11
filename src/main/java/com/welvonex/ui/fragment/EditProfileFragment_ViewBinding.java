/*
 * Binds the edit-profile fragment's thirteen view fields to views in its inflated layout and
 * clears them again. The constructor fills every field from the source view by resource id, with
 * each lookup required and type-checked. unbind sets the same fields back to null. The two must
 * run in that order, and unbind works only once per binding.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class makes construction throw,
   * and the quoted field name identifies the culprit in the message.
   */
  public EditProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_iv_user_image, "field 'ivUser'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_iv_back, "field 'ivBack'", ImageView.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_et_full_name, "field 'etFullName'", EditText.class);
    target.etLicenceExpiryDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_et_licence_exp_date, "field 'etLicenceExpiryDate'", EditText.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_et_contact_number, "field 'etContactNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_et_email, "field 'etEmail'", EditText.class);
    target.tiFullName = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_ti_full_name, "field 'tiFullName'", TextInputLayout.class);
    target.tiLicenceExpiryDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_ti_licence_exp_date, "field 'tiLicenceExpiryDate'", TextInputLayout.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_ti_email, "field 'tiEmail'", TextInputLayout.class);
    target.tiContactNumber = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_ti_contact_number, "field 'tiContactNumber'", TextInputLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_tv_save, "field 'tvSave'", TextView.class);
    target.rvCamera = Utils.findRequiredViewAsType(source, R.id.relative_camera, "field 'rvCamera'", RelativeLayout.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails with this message rather than a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the destroyed view tree be garbage-collected while the
    // fragment object lives on.
    target.ivUser = null;
    target.ivBack = null;
    target.etFullName = null;
    target.etLicenceExpiryDate = null;
    target.etContactNumber = null;
    target.etEmail = null;
    target.tiFullName = null;
    target.tiLicenceExpiryDate = null;
    target.tiEmail = null;
    target.tiContactNumber = null;
    target.tvSave = null;
    target.rvCamera = null;
    target.ivCamera = null;

    // Releasing the fragment marks this binding as spent.
    this.target = null;
  }
}
