/*
 * Binds a RewardPackageListAdapter row holder to its nine views: the points, tag line, description
 * and redeem-now texts, the arrow image and four linear layouts. The constructor looks up each
 * view by id in the row and assigns it to the matching holder field. This lets bindHolder show the
 * package text and selection state, and lets the holder attach its click handlers. unbind nulls
 * all nine fields.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RewardPackageListAdapter$MyViewHolder_ViewBinding<T extends RewardPackageListAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public RewardPackageListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        target.tvTagLine = Utils.findRequiredViewAsType(source, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvRedeemNow = Utils.findRequiredViewAsType(source, R.id.tvRedeemNow, "field 'tvRedeemNow'", TextView.class);
        target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.ivRightArrow, "field 'ivRightArrow'", ImageView.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
        target.linMain = Utils.findRequiredViewAsType(source, R.id.linMain, "field 'linMain'", LinearLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
        target.linBorder = Utils.findRequiredViewAsType(source, R.id.linBorder, "field 'linBorder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target first means a repeated unbind finds null and throws rather than touching
        // the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPoints = null;
        target.tvTagLine = null;
        target.tvDesc = null;
        target.tvRedeemNow = null;
        target.ivRightArrow = null;
        target.linTop = null;
        target.linMain = null;
        target.linBottom = null;
        target.linBorder = null;
    }
}
