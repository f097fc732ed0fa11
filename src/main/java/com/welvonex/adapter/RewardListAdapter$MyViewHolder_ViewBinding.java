/*
 * Binds a RewardListAdapter row holder to its five views: the star image plus the points, date,
 * amount and status text views. The constructor finds each by id in the row view and stores it in
 * the holder, where bindHolder styles and fills them. unbind sets all five fields to null, and
 * calling it a second time throws IllegalStateException because target is already null.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class RewardListAdapter$MyViewHolder_ViewBinding<T extends RewardListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RewardListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
        target.tvPointsValue = Utils.findRequiredViewAsType(source, R.id.tvPointsValue, "field 'tvPointsValue'", CustomTextView.class);
        target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tvTransactionDate, "field 'tvTransactionDate'",
                CustomTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", CustomTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStar = null;
        target.tvPointsValue = null;
        target.tvTransactionDate = null;
        target.tvAmount = null;
        target.tvStatus = null;
    }
}
