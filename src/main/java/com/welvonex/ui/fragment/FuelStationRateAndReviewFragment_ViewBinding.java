/*
 * Looks up the review list, the empty-state text, the toolbar and the title by id and stores them
 * in the fragment. Each lookup fails if the view is missing or has another type. unbind clears
 * them and throws if called a second time.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class FuelStationRateAndReviewFragment_ViewBinding<T extends FuelStationRateAndReviewFragment> implements Unbinder {
  protected T target;

  public FuelStationRateAndReviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRateAndReview = Utils.findRequiredViewAsType(source, R.id.fragment_rate_and_review_rv, "field 'rvRateAndReview'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is gone.
    target.rvRateAndReview = null;
    target.tvNoRecord = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;

  }
}
