package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Binds the nine package row views by id from item_view_packagelist. tvRedeemNow must be bound
 * before the holder constructor sets its click listener, or that call fails. linTop and linMain
 * are bound but never used by the adapter.
 */
public class RewardPackageListAdapter$MyViewHolder_ViewBinding<T extends RewardPackageListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RewardPackageListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvPoints = Utils.a(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        target.tvTagLine = Utils.a(source, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
        target.tvDesc = Utils.a(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvRedeemNow = Utils.a(source, R.id.tvRedeemNow, "field 'tvRedeemNow'", TextView.class);
        target.ivRightArrow = Utils.a(source, R.id.ivRightArrow, "field 'ivRightArrow'", ImageView.class);
        target.linTop = Utils.a(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
        target.linMain = Utils.a(source, R.id.linMain, "field 'linMain'", LinearLayout.class);
        target.linBottom = Utils.a(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
        target.linBorder = Utils.a(source, R.id.linBorder, "field 'linBorder'", LinearLayout.class);
    }
}
