package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

/**
 * Binds a redemption row's star and four text views by id from item_view_redeem_points.
 */
public class RewardListAdapter$MyViewHolder_ViewBinding<T extends RewardListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RewardListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.ivStar = Utils.a(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
        target.tvPointsValue = Utils.a(source, R.id.tvPointsValue, "field 'tvPointsValue'", CustomTextView.class);
        target.tvTransactionDate = Utils.a(source, R.id.tvTransactionDate, "field 'tvTransactionDate'",
                CustomTextView.class);
        target.tvAmount = Utils.a(source, R.id.tvAmount, "field 'tvAmount'", CustomTextView.class);
        target.tvStatus = Utils.a(source, R.id.tvStatus, "field 'tvStatus'", CustomTextView.class);
    }
}
