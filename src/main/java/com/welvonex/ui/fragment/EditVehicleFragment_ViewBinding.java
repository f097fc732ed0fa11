/*
 * Binds the edit-vehicle fragment's nineteen view fields to views in its inflated layout and nulls
 * them on unbind. The constructor resolves each field by resource id, one for one with the
 * fragment's @BindView annotations. unbind clears the same set, so adding a bound view means
 * adding it to both. ButterKnife.bind in the fragment's onCreateView creates this binding, and the
 * fields are usable only between construction and unbind.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class EditVehicleFragment_ViewBinding<T extends EditVehicleFragment> implements Unbinder {
  /**
   * Null after unbind; that is the signal for a double unbind.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class makes construction throw,
   * naming the quoted field.
   */
  public EditVehicleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar and title ids carry no fragment prefix, so they resolve to whatever views with
    // those ids the inflated layout contains.
    target.tiFuelType = Utils.findRequiredViewAsType(source, R.id.ti_select_fuel_type, "field 'tiFuelType'", TextInputLayout.class);
    target.etFuelType = Utils.findRequiredViewAsType(source, R.id.et_select_fuel_type, "field 'etFuelType'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_tv_save, "field 'tvSave'", TextView.class);
    target.tiModel = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_model, "field 'tiModel'", TextInputLayout.class);
    target.tiName = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_vehicle_name, "field 'tiName'", TextInputLayout.class);
    target.tiInsDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_vehicle_ins_exp_date, "field 'tiInsDate'", TextInputLayout.class);
    target.tiRegDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_vehicle_reg_exp_date, "field 'tiRegDate'", TextInputLayout.class);
    target.tiModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_model_year, "field 'tiModelYear'", TextInputLayout.class);
    target.tiPlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_plate_number, "field 'tiPlateNumber'", TextInputLayout.class);
    target.tiBrand = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_ti_vehicle_brand, "field 'tiBrand'", TextInputLayout.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_model, "field 'etModel'", EditText.class);
    target.etRegExpDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_vehicle_reg_exp_date, "field 'etRegExpDate'", EditText.class);
    target.etInsExpDate = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_vehicle_ins_exp_date, "field 'etInsExpDate'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_vehicle_name, "field 'etName'", EditText.class);
    target.etModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_model_year, "field 'etModelYear'", EditText.class);
    target.etPlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_plate_number, "field 'etPlateNumber'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.fragment_edit_vehicle_et_vehicle_brand, "field 'etBrand'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with this message instead of a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references lets the view tree be collected while the fragment persists; any
    // fragment code touching these fields afterwards gets null.
    target.tiFuelType = null;
    target.etFuelType = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.tvSave = null;
    target.tiModel = null;
    target.tiName = null;
    target.tiInsDate = null;
    target.tiRegDate = null;
    target.tiModelYear = null;
    target.tiPlateNumber = null;
    target.tiBrand = null;
    target.etModel = null;
    target.etRegExpDate = null;
    target.etInsExpDate = null;
    target.etName = null;
    target.etModelYear = null;
    target.etPlateNumber = null;
    target.etBrand = null;

    // Releasing the fragment marks this binding as spent.
    this.target = null;
  }
}
