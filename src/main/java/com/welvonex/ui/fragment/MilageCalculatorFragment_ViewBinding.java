package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the calculator's thirteen view fields by layout id.
 */
public class MilageCalculatorFragment_ViewBinding<T extends MilageCalculatorFragment> implements Unbinder {
  protected T target;

  /**
   * Each field is looked up in the source view with its own name for the error message; the ids
   * must all be present in the inflated layout, and a wrong view type fails the bind.
   */
  public MilageCalculatorFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tiCurrentMeterReading = b_2.a(source, R.id.til_current_meter_reading, "field 'tiCurrentMeterReading'", TextInputLayout.class);
    target.tiBeforeReading = b_2.a(source, R.id.milage_calulator_ti_before_reading, "field 'tiBeforeReading'", TextInputLayout.class);
    target.tiQuantity = b_2.a(source, R.id.milage_calulator_ti_quentity, "field 'tiQuantity'", TextInputLayout.class);
    target.tiAmount = b_2.a(source, R.id.milage_calulator_ti_amount, "field 'tiAmount'", TextInputLayout.class);
    target.etAmount = b_2.a(source, R.id.milage_calulator_et_amount, "field 'etAmount'", EditText.class);
    target.etQuantity = b_2.a(source, R.id.milage_calulator_et_quentity, "field 'etQuantity'", EditText.class);
    target.etCurrentReading = b_2.a(source, R.id.et_current_meter_reading, "field 'etCurrentReading'", EditText.class);
    target.etBeforeReading = b_2.a(source, R.id.milage_calulator_et_before_reading, "field 'etBeforeReading'", EditText.class);
    target.llMilage = b_2.a(source, R.id.ll_milage, "field 'llMilage'", LinearLayout.class);
    target.tvMilage = b_2.a(source, R.id.milage_calulator_tv_milage, "field 'tvMilage'", TextView.class);
    target.tvSubmit = b_2.a(source, R.id.milage_calulator_tv_submit, "field 'tvSubmit'", TextView.class);
    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = b_2.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }

}
