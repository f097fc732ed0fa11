/*
 * Assigns the seven views that RewardPackageListActivity binds by finding each id in the source
 * view, and clears those fields on unbind; a second unbind throws.
 */
package com.welvonex.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RewardPackageListActivity_ViewBinding<T extends RewardPackageListActivity> implements Unbinder {
  protected T target;

  public RewardPackageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type, so the list layout must hold all seven ids, including the toolbar, title and
    // refresh layout.
    target.rvRewardPackageList = Utils.findRequiredViewAsType(source, R.id.rv_reward_packagelist, "field 'rvRewardPackageList'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // Checking and clearing target first is what makes a repeat call fail here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRewardPackageList = null;
    target.tvNoRecord = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.tvTotalPoints = null;
    target.pbProgress = null;
    target.swipeRefreshThings = null;

    this.target = null;
  }
}
