/*
 * Connects TransactionsFragment's list, empty view, refresh layout and progress bar fields to its
 * inflated layout, and disconnects them in unbind. Each lookup is by id and checks the view's
 * type, throwing when the view is missing. unbind sets the four fields and the target to null, so
 * calling it twice throws IllegalStateException.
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

public class TransactionsFragment_ViewBinding<T extends TransactionsFragment> implements Unbinder {
  protected T target;

  public TransactionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rvTransaction, "field 'rvTransaction'", RecyclerView.class);
    target.llNoDataFound = Utils.findRequiredViewAsType(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
    target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTransaction = null;
    target.llNoDataFound = null;
    target.swipeRefreshThings = null;
    target.pbProgress = null;

    this.target = null;
  }
}
