/*
 * Fills the rating bar and three text fields of a rating and review row holder from its inflated
 * row when constructed. On unbind it nulls those same four fields and forgets the holder.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class FuelStationRateAndReviewAdapter$myViewHolder_ViewBinding<T extends FuelStationRateAndReviewAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public FuelStationRateAndReviewAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a view of another class stops
    // construction with an error that names the quoted field.
    target.rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_rate_review_rate, "field 'rate'", RatingBar.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_name, "field 'tvName'", TextView.class);
    target.tvReview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_review, "field 'tvReview'", TextView.class);
    target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.rate = null;
    target.tvName = null;
    target.tvReview = null;
    target.tvTime = null;
  }
}
