/*
 * Binds the station result row holder to its layout. The constructor looks up nine required views
 * in the row view: text views, a rating bar and three LinearLayouts. It assigns each to the holder
 * field of the same name, and unbind() sets every one of them back to null and then clears target.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class FuelStationListResultAdapter$myViewHolder_ViewBinding<T extends FuelStationListResultAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public FuelStationListResultAdapter$myViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from the row
    // layout or the view is not of the expected class; none of these fields is optional.
    target.tvStationDetailName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_station_detail_name, "field 'tvStationDetailName'", CustomTextView.class);
    target.fragmentPetrostationRatingbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fragment_petrostation_ratingbar, "field 'fragmentPetrostationRatingbar'", RatingBar.class);
    target.tvStationDetailReviews = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_station_detail_reviews, "field 'tvStationDetailReviews'", CustomTextView.class);
    target.tvStationDetailAddress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_station_detail_address, "field 'tvStationDetailAddress'", CustomTextView.class);
    target.tvStationDetailDistance = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_station_detail_distance, "field 'tvStationDetailDistance'", CustomTextView.class);
    target.tvStationDetailEstimatedTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_station_detail_estimated_time, "field 'tvStationDetailEstimatedTime'", CustomTextView.class);
    target.llStationDetail = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_station_detail, "field 'llStationDetail'", LinearLayout.class);
    target.llLocation = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.llCall = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind() call finds it null and throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationDetailName = null;
    target.fragmentPetrostationRatingbar = null;
    target.tvStationDetailReviews = null;
    target.tvStationDetailAddress = null;
    target.tvStationDetailDistance = null;
    target.tvStationDetailEstimatedTime = null;
    target.llStationDetail = null;
    target.llLocation = null;
    target.llCall = null;

    this.target = null;
  }
}
