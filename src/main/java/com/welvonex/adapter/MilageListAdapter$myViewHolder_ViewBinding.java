/*
 * Finds the nine views of a mileage history row (date, distance, fuel type, amount, quantity,
 * mileage, the two readings and a delete icon) in the inflated row and stores them on the holder.
 * On unbind it drops every one of those references and forgets the holder.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class MilageListAdapter$myViewHolder_ViewBinding<T extends MilageListAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public MilageListAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id or a view of another class stops
    // construction with an error naming the field.
    target.tvDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvKm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvFuelType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tvFuelType'", TextView.class);
    target.tvAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvQuantity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvMilage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_milage, "field 'tvMilage'", TextView.class);
    target.tvBeforeReading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_before_reading, "field 'tvBeforeReading'", TextView.class);
    // tvAfterReading is paired with the tv_current_reading id, so the field name and the id
    // differ. Renaming either side must keep this pairing.
    target.tvAfterReading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_current_reading, "field 'tvAfterReading'", TextView.class);
    target.ivDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvKm = null;
    target.tvFuelType = null;
    target.tvAmount = null;
    target.tvQuantity = null;
    target.tvMilage = null;
    target.tvBeforeReading = null;
    target.tvAfterReading = null;
    target.ivDelete = null;
  }
}
