/*
 * Binds and releases the four views that VehicleListFragment declares with @BindView. The
 * constructor looks each one up by id in the inflated layout and casts it to the field's type,
 * failing when a view is missing. unbind sets those fields back to null.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class VehicleListFragment_ViewBinding<T extends VehicleListFragment> implements Unbinder {
    protected T target;

    public VehicleListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvMyVehicle = Utils.findRequiredViewAsType(source, R.id.fragment_my_vehicle_rv, "field 'rvMyVehicle'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'tvNoRecord'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyVehicle = null;
        target.tvNoRecord = null;
        target.toolbar = null;
        target.tvToolBarTitle = null;
    }

}
