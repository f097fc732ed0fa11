package com.welvonex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

/**
 * Binds the three text views of a revalue row by id; each must exist in item_view_revalues.
 */
public class RevalueListAdapter$MyViewHolder_ViewBinding<T extends RevalueListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RevalueListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvAmount = Utils.a(source, R.id.tvAmount, "field 'tvAmount'", CustomTextView.class);
        target.tvTransactionDate = Utils.a(source, R.id.tvTransactionDate, "field 'tvTransactionDate'",
                CustomTextView.class);
        target.tvFuelStationName = Utils.a(source, R.id.tvFuelStationName, "field 'tvFuelStationName'",
                CustomTextView.class);
    }
}
