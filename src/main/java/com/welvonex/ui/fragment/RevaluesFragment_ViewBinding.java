package com.welvonex.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the list, empty view, refresh layout and progress bar by id for RevaluesFragment.
 */
public class RevaluesFragment_ViewBinding<T extends RevaluesFragment> implements Unbinder {
  protected T target;

  public RevaluesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRevalues = b_2.a(source, R.id.rvRevalues, "field 'rvRevalues'", RecyclerView.class);
    target.llNoDataFound = b_2.a(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
    target.swipeRefreshThings = b_2.a(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
    target.pbProgress = b_2.a(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }
}
