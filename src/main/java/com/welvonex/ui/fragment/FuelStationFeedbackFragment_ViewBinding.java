/*
 * Fills the feedback fragment's eight view fields by id. Each lookup fails if the view is missing
 * or has another type. unbind nulls all eight, so the fragment keeps no views once its layout is
 * gone. No click listeners are set here; the fragment registers its own on the submit view.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class FuelStationFeedbackFragment_ViewBinding<T extends FuelStationFeedbackFragment> implements Unbinder {
  protected T target;

  public FuelStationFeedbackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar and title ids are generic, so each resolves to the first matching view found in
    // the inflated layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_tv_address, "field 'tvAddress'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_tv_submit, "field 'tvSubmit'", TextView.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_et_subject, "field 'etSubject'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_feedback_et_comment, "field 'etComment'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvSubmit = null;
    target.etSubject = null;
    target.etComment = null;

  }
}
