/*
 * Binds the rewards fragment's seven views from an inflated layout into its fields, and clears
 * them again. The constructor looks up each view by id and expected type and assigns it to the
 * matching field on the target. unbind sets every one of those fields back to null and then drops
 * the target, so each binding can be released only once.
 */
package com.welvonex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

// Generated class from Butter Knife. 默认生成的类。
public class RewardsFragment_ViewBinding<T extends RewardsFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is null after unbind, which is how a second
     * unbind is detected and rejected.
     */
    protected T target;

    public RewardsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if source lacks the id or the view has
        // another type, so the layout must hold all seven views.
        target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
        target.tvRedeemPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvRedeemPointsLabel, "field 'tvRedeemPointsLabel'", TextView.class);
        target.rvRedeemedPoints = Utils.findRequiredViewAsType(source, R.id.rvRedeemedPoints, "field 'rvRedeemedPoints'", RecyclerView.class);
        target.llNoDataFound = Utils.findRequiredViewAsType(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
        target.linTotalPoints = Utils.findRequiredViewAsType(source, R.id.linTotalPoints, "field 'linTotalPoints'", LinearLayout.class);
        target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTotalPoints = null;
        target.tvRedeemPointsLabel = null;
        target.rvRedeemedPoints = null;
        target.llNoDataFound = null;
        target.linTotalPoints = null;
        target.swipeRefreshThings = null;
        target.pbProgress = null;

        this.target = null;
    }
}
