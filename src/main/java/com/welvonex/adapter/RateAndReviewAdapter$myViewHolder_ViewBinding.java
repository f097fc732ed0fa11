/*
 * Binds a review-row holder of RateAndReviewAdapter to its four views: the rating bar, name,
 * review text and time. The constructor looks each one up by id in the row view and assigns it to
 * the holder, so the adapter can fill them on every bind. unbind nulls the same four fields.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RateAndReviewAdapter$myViewHolder_ViewBinding<T extends RateAndReviewAdapter.myViewHolder>
        implements Unbinder {
    protected T target;

    public RateAndReviewAdapter$myViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.rate = Utils.findRequiredViewAsType(source, R.id.item_rate_review_rate, "field 'rate'", RatingBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_name, "field 'tvName'", TextView.class);
        target.tvReview = Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_review, "field 'tvReview'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_rate_review_tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once target is null, any further unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rate = null;
        target.tvName = null;
        target.tvReview = null;
        target.tvTime = null;
    }
}
