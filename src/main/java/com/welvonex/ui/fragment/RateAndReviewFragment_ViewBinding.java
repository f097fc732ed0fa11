package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the four views by id; each lookup is given the field name so a missing or mismatched view
 * can be reported.
 */
public class RateAndReviewFragment_ViewBinding<T extends RateAndReviewFragment> implements Unbinder {
  protected T target;

  public RateAndReviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRateAndReview = b_2.a(source, R.id.fragment_rate_and_review_rv, "field 'rvRateAndReview'", RecyclerView.class);
    target.tvNoRecord = b_2.a(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = b_2.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }
}
