/*
 * Binds the revalue list, no-data layout, swipe-refresh layout and progress bar of
 * RevaluesFragment by view id into its fields, and clears them on unbind. findRequiredViewAsType
 * throws, naming the field, when a view is missing or of another type.
 */
package com.welvonex.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RevaluesFragment_ViewBinding<T extends RevaluesFragment> implements Unbinder {
  protected T target;

  public RevaluesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRevalues = Utils.findRequiredViewAsType(source, R.id.rvRevalues, "field 'rvRevalues'", RecyclerView.class);
    target.llNoDataFound = Utils.findRequiredViewAsType(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
    target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRevalues = null;
    target.llNoDataFound = null;
    target.swipeRefreshThings = null;
    target.pbProgress = null;
  }
}
