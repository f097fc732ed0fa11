/*
 * Binds a RevalueListAdapter row holder to its amount, transaction date and station name views.
 * Each is looked up by id in the row view as a CustomTextView, and a view that is missing or of
 * another type makes the lookup throw. unbind nulls the three holder fields and throws if they
 * were already cleared.
 */
package com.welvonex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class RevalueListAdapter$MyViewHolder_ViewBinding<T extends RevalueListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RevalueListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", CustomTextView.class);
        target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tvTransactionDate, "field 'tvTransactionDate'",
                CustomTextView.class);
        target.tvFuelStationName = Utils.findRequiredViewAsType(source, R.id.tvFuelStationName, "field 'tvFuelStationName'",
                CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvTransactionDate = null;
        target.tvFuelStationName = null;
    }
}
