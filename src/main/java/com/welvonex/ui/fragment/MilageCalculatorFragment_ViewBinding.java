/*
 * Connects the thirteen view fields of MilageCalculatorFragment to the views of its inflated
 * layout, and detaches them again. These are the input layouts and edit fields for amount,
 * quantity and both meter readings, the result row and its text, the Submit text, and the toolbar
 * with its title. The constructor finds each view by resource id and casts it to the field's type.
 * unbind forgets the fragment and nulls every field, so the fragment must not touch its views
 * after that.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class MilageCalculatorFragment_ViewBinding<T extends MilageCalculatorFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is missing from source or the view has another type, and the
   * message names the field. A failure partway through leaves the fields before it already
   * assigned.
   */
  public MilageCalculatorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The four TextInputLayout fields wrap the EditText fields bound below: the fragment sets
    // errors on the layouts and reads text from the edit fields.
    target.tiCurrentMeterReading = Utils.findRequiredViewAsType(source, R.id.til_current_meter_reading, "field 'tiCurrentMeterReading'", TextInputLayout.class);
    target.tiBeforeReading = Utils.findRequiredViewAsType(source, R.id.milage_calulator_ti_before_reading, "field 'tiBeforeReading'", TextInputLayout.class);
    target.tiQuantity = Utils.findRequiredViewAsType(source, R.id.milage_calulator_ti_quentity, "field 'tiQuantity'", TextInputLayout.class);
    target.tiAmount = Utils.findRequiredViewAsType(source, R.id.milage_calulator_ti_amount, "field 'tiAmount'", TextInputLayout.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.milage_calulator_et_amount, "field 'etAmount'", EditText.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.milage_calulator_et_quentity, "field 'etQuantity'", EditText.class);
    target.etCurrentReading = Utils.findRequiredViewAsType(source, R.id.et_current_meter_reading, "field 'etCurrentReading'", EditText.class);
    target.etBeforeReading = Utils.findRequiredViewAsType(source, R.id.milage_calulator_et_before_reading, "field 'etBeforeReading'", EditText.class);
    target.llMilage = Utils.findRequiredViewAsType(source, R.id.ll_milage, "field 'llMilage'", LinearLayout.class);
    target.tvMilage = Utils.findRequiredViewAsType(source, R.id.milage_calulator_tv_milage, "field 'tvMilage'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.milage_calulator_tv_submit, "field 'tvSubmit'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiCurrentMeterReading = null;
    target.tiBeforeReading = null;
    target.tiQuantity = null;
    target.tiAmount = null;
    target.etAmount = null;
    target.etQuantity = null;
    target.etCurrentReading = null;
    target.etBeforeReading = null;
    target.llMilage = null;
    target.tvMilage = null;
    target.tvSubmit = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
  }

}
