/*
 * Connects the nine view fields of MilageListFragment to views in its inflated layout and nulls
 * them again on unbind. These are the list, the no-record text, the toolbar and its title, and the
 * five vehicle header texts. unbind can run only once for each binding.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class MilageListFragment_ViewBinding<T extends MilageListFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id, or a view of another type, throws at the first such field, with the field's name
   * in the message.
   */
  public MilageListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMilage = Utils.findRequiredViewAsType(source, R.id.rv_milage, "field 'rvMilage'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvFuelType = Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tvFuelType'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMilage = null;
    target.tvNoRecord = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.tvBrand = null;
    target.tvName = null;
    target.tvModel = null;
    target.tvFuelType = null;
    target.tvPlateNumber = null;
  }

}
