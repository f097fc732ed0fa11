/*
 * Binds OffersFragment's offer header, offer name and dates, used-coupon label, coupon list and
 * no-data text from the inflated view, and makes a tap on the header call onOfferClick. The header
 * view is also kept in a field of its own, because unbind needs it to detach the click listener
 * after it has set the fragment's fields to null. Every lookup throws when its id is missing or
 * has the wrong type.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Binds the offer header, used coupon list and empty view by id for OffersFragment, and routes a
 * tap on the header to onOfferClick.
 */
public class OffersFragment_ViewBinding<T extends OffersFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewLlOffer;

  public OffersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, because the same view serves both the field and
    // the click; the message names both uses.
    view = Utils.findRequiredView(source, R.id.llOffer, "field 'llOffer' and method 'onOfferClick'");
    target.llOffer = Utils.castView(view, R.id.llOffer, "field 'llOffer'", LinearLayout.class);
    viewLlOffer = view;
    // The listener captures target, so the view holds a reference to the fragment until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOfferClick();
      }
    });
    target.tvOfferName = Utils.findRequiredViewAsType(source, R.id.tvOfferName, "field 'tvOfferName'", TextView.class);
    target.tvOfferDates = Utils.findRequiredViewAsType(source, R.id.tvOfferDates, "field 'tvOfferDates'", TextView.class);
    target.tvUsedCouponsLabel = Utils.findRequiredViewAsType(source, R.id.tvUsedCouponsLabel, "field 'tvUsedCouponsLabel'", TextView.class);
    target.rvUsedCoupons = Utils.findRequiredViewAsType(source, R.id.rvUsedCoupons, "field 'rvUsedCoupons'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOffer = null;
    target.tvOfferName = null;
    target.tvOfferDates = null;
    target.tvUsedCouponsLabel = null;
    target.rvUsedCoupons = null;
    target.tvNoData = null;

    // Removes the listener, which holds the fragment, and then drops the view.
    viewLlOffer.setOnClickListener(null);
    viewLlOffer = null;
  }
}
