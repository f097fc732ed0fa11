/*
 * The constructor looks up each row view in source by its id and stores it in the holder's
 * package-private field. The binding keeps the holder in target until unbind, which nulls the same
 * nine fields. unbind may run only once per binding.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Binds the vehicle row views by id.
 */
public class VehicleListAdapter$myViewHolder_ViewBinding<T extends VehicleListAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public VehicleListAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error, and the first failure stops the remaining
    // lookups.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvName'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvFuelType = Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tvFuelType'", TextView.class);
    target.tvModelYear = Utils.findRequiredViewAsType(source, R.id.tv_model_year, "field 'tvModelYear'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding clears its views
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding itself stops holding the holder.
    this.target = null;

    target.tvName = null;
    target.tvPlateNumber = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvFuelType = null;
    target.tvModelYear = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.tvMileage = null;
  }
}
