/*
 * Looks up the station detail screen's views in a source view and stores them in the fragment's
 * fields. It then hangs a debouncing listener on each of the five action views, and each listener
 * forwards the clicked view to the fragment's onClick(View). The constructor must run before the
 * fragment reads those fields. unbind() undoes both steps once by clearing the fields and the
 * listeners, and a second call throws.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Binds the station detail views and routes clicks on the five actions to one onClick(View) on
 * the target.
 */
public class PetrostationDetailFragment_ViewBinding<T extends PetrostationDetailFragment> implements Unbinder {
  /**
   * Set until unbind() runs; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The five action views are kept only so unbind() can remove their listeners, since the fragment
   * has no fields for them.
   */
  private View viewTvActionCall;

  private View viewTvActionRoute;

  private View viewTvActionRate;

  private View viewTvActionReviews;

  private View viewTvActionFeedback;

  public PetrostationDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has another
    // type, and the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llStationContent = Utils.findRequiredViewAsType(source, R.id.ll_station_content, "field 'llStationContent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_tv_name, "field 'tvName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_ratingbar, "field 'ratingBar'", RatingBar.class);
    target.tvReviews = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_tv_reviews, "field 'tvReviews'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_tv_distance, "field 'tvDistance'", TextView.class);
    target.tvEstimatedTime = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_tv_estimated_time, "field 'tvEstimatedTime'", TextView.class);
    target.tvServicesLabel = Utils.findRequiredViewAsType(source, R.id.tv_services_label, "field 'tvServicesLabel'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'rvServices'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'tvNoRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_call, "method 'onClick'");
    viewTvActionCall = view;
    // Taps that arrive before the main thread runs the re-enable posted by the previous click are
    // dropped, across all debouncing listeners, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view lets the single onClick tell the five actions apart, for
        // example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_route, "method 'onClick'");
    viewTvActionRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_rate, "method 'onClick'");
    viewTvActionRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_reviews, "method 'onClick'");
    viewTvActionReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_feedback, "method 'onClick'");
    viewTvActionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field first means a second unbind() fails with the exception
    // below instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a layout it may no longer
    // show.
    target.toolbar = null;
    target.llStationContent = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvReviews = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvEstimatedTime = null;
    target.tvServicesLabel = null;
    target.rvServices = null;
    target.tvNoRecord = null;

    // Each listener is an anonymous class that captures target, so removing it drops the view's
    // path back to the fragment.
    viewTvActionCall.setOnClickListener(null);
    viewTvActionCall = null;
    viewTvActionRoute.setOnClickListener(null);
    viewTvActionRoute = null;
    viewTvActionRate.setOnClickListener(null);
    viewTvActionRate = null;
    viewTvActionReviews.setOnClickListener(null);
    viewTvActionReviews = null;
    viewTvActionFeedback.setOnClickListener(null);
    viewTvActionFeedback = null;
  }
}
