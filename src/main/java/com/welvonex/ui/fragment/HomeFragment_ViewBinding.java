/*
 * Binds the home fragment's layout to its fields. Eighteen views are looked up by id and cast to
 * the expected type, and nine of them also get a click listener. Each listener forwards the
 * clicked view to the fragment's single onClick, which must tell them apart by the view it
 * receives. The clickable views are also kept in private fields so that unbind can detach their
 * listeners after it nulls every fragment field. unbind works once and throws on a second call.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * These hold references to the nine clickable views so unbind can remove their listeners. The
   * fragment's own fields are nulled first and cannot serve for that.
   */
  private View viewIvToolbarFilter;

  private View viewIvToolbarMenu;

  private View viewIvCall;

  private View viewFab;

  private View viewFabCar;

  private View viewLlStationDetail;

  private View viewLlEnterLocation;

  private View viewIvCancelSearch;

  private View viewFabBottomshit;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view. Each view is found, cast into the fragment
    // field, saved and given a listener, in that order.
    View view;
    // The description string names both the field and the method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_filter, "field 'ivToolbarFilter' and method 'onClick'");
    target.ivToolbarFilter = Utils.castView(view, R.id.iv_toolbar_filter, "field 'ivToolbarFilter'", ImageView.class);
    viewIvToolbarFilter = view;
    // Each listener passes clickedView through rather than a fixed id, so all nine share one
    // handler; debouncing drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "field 'ivToolbarMenu' and method 'onClick'");
    target.ivToolbarMenu = Utils.castView(view, R.id.iv_toolbar_menu, "field 'ivToolbarMenu'", ImageView.class);
    viewIvToolbarMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_car, "field 'fabCar' and method 'onClick'");
    target.fabCar = Utils.castView(view, R.id.fab_car, "field 'fabCar'", FloatingActionButton.class);
    viewFabCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSelectedLocation = Utils.findRequiredViewAsType(source, R.id.tvSelectedLocation, "field 'tvSelectedLocation'", TextView.class);
    // The station detail texts are typed as CustomTextView, so the layout must use that class for
    // these ids or the cast fails.
    target.tvStationDetailName = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_name, "field 'tvStationDetailName'", CustomTextView.class);
    target.fragmentPetrostationRatingbar = Utils.findRequiredViewAsType(source, R.id.fragment_petrostation_ratingbar, "field 'fragmentPetrostationRatingbar'", RatingBar.class);
    target.tvStationDetailReviews = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_reviews, "field 'tvStationDetailReviews'", CustomTextView.class);
    target.tvStationDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_address, "field 'tvStationDetailAddress'", CustomTextView.class);
    target.tvStationDetailDistance = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_distance, "field 'tvStationDetailDistance'", CustomTextView.class);
    target.tvStationDetailEstimatedTime = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_estimated_time, "field 'tvStationDetailEstimatedTime'", CustomTextView.class);
    // The whole station detail row takes clicks, not only the texts inside it.
    view = Utils.findRequiredView(source, R.id.ll_station_detail, "field 'llStationDetail' and method 'onClick'");
    target.llStationDetail = Utils.castView(view, R.id.ll_station_detail, "field 'llStationDetail'", LinearLayout.class);
    viewLlStationDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // cl is bound by id only, with no listener set on it.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_enter_location, "field 'llEnterLocation' and method 'onClick'");
    target.llEnterLocation = Utils.castView(view, R.id.ll_enter_location, "field 'llEnterLocation'", LinearLayout.class);
    viewLlEnterLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'ivCancelSearch' and method 'onClick'");
    target.ivCancelSearch = Utils.castView(view, R.id.iv_cancel_search, "field 'ivCancelSearch'", ImageView.class);
    viewIvCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last binding. If its id or any earlier one is missing, construction fails part
    // way, with the earlier fields already set on the fragment.
    view = Utils.findRequiredView(source, R.id.fabBottomshit, "field 'fabBottomshit' and method 'onClick'");
    target.fabBottomshit = Utils.castView(view, R.id.fabBottomshit, "field 'fabBottomshit'", FloatingActionButton.class);
    viewFabBottomshit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target here means a second unbind throws before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields releases the fragment's hold on the views.
    target.ivToolbarFilter = null;
    target.ivToolbarMenu = null;
    target.ivCall = null;
    target.toolbar = null;
    target.fab = null;
    target.fabCar = null;
    target.tvSelectedLocation = null;
    target.tvStationDetailName = null;
    target.fragmentPetrostationRatingbar = null;
    target.tvStationDetailReviews = null;
    target.tvStationDetailAddress = null;
    target.tvStationDetailDistance = null;
    target.tvStationDetailEstimatedTime = null;
    target.llStationDetail = null;
    target.cl = null;
    target.llEnterLocation = null;
    target.ivCancelSearch = null;
    target.fabBottomshit = null;

    // Detaching each listener drops the view's reference to it, and through it to the fragment;
    // the saved reference is then cleared.
    viewIvToolbarFilter.setOnClickListener(null);
    viewIvToolbarFilter = null;
    viewIvToolbarMenu.setOnClickListener(null);
    viewIvToolbarMenu = null;
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewFabCar.setOnClickListener(null);
    viewFabCar = null;
    viewLlStationDetail.setOnClickListener(null);
    viewLlStationDetail = null;
    viewLlEnterLocation.setOnClickListener(null);
    viewLlEnterLocation = null;
    viewIvCancelSearch.setOnClickListener(null);
    viewIvCancelSearch = null;
    viewFabBottomshit.setOnClickListener(null);
    viewFabBottomshit = null;

  }
}
