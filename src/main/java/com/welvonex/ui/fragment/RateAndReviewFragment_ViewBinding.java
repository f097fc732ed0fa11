/*
 * Binds the RecyclerView, no-record text, toolbar and title of RateAndReviewFragment by view id
 * into its fields, and clears them again on unbind. findRequiredViewAsType fails with an exception
 * naming the field when a view is missing or of another type.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RateAndReviewFragment_ViewBinding<T extends RateAndReviewFragment> implements Unbinder {
  protected T target;

  public RateAndReviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRateAndReview = Utils.findRequiredViewAsType(source, R.id.fragment_rate_and_review_rv, "field 'rvRateAndReview'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRateAndReview = null;
    target.tvNoRecord = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
  }
}
