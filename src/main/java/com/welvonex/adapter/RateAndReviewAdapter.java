/*
 * Lists reviews in a RecyclerView and asks for more as the user scrolls near the end. Non-null
 * list entries become review rows showing name, text, formatted time and rating, and null entries
 * become progress rows. The constructor attaches a scroll listener that calls the load-more
 * listener when the last row comes into view and then sets loading. Further calls wait until
 * resetLoading clears it.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.BookingDetails;
import com.welvonex.util.DateUtils;

import java.util.List;

public class RateAndReviewAdapter extends RecyclerView.Adapter {
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private LinearLayoutManager layoutManager;
    private int totalItemCount, lastVisiblePosition;
    private int visibleThreshold = 1;
    public boolean loading;
    BookingDetails currentReview;
    List<BookingDetails> reviews;
    Context context;
    private ActionListener onLoadMoreListener;

    public RateAndReviewAdapter(Context context, List<BookingDetails> reviews, RecyclerView recyclerView) {
        this.reviews = reviews;
        this.context = context;
        // The scroll listener is attached only if the RecyclerView already has a
        // LinearLayoutManager when the adapter is built, so the layout manager must be set first.
        // With any other layout manager, no load-more callbacks happen.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 10 items and position 9 (the last row) visible, 10 <= 9 + 1
                    // holds and the listener fires; with position 8 as the last visible row, 10 <=
                    // 8 + 1 fails.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // Notifies the load-more listener once the threshold is reached
                    if (!loading && totalItemCount <= lastVisiblePosition + visibleThreshold) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onAction();
                            loading = false;
                        }
                        // loading ends up true whether or not a listener is set, so no further
                        // call happens until resetLoading runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        currentReview = reviews.get(position);

        // Progress rows hold no review views, so only review holders are filled; for them
        // currentReview is the non-null entry at this position.
        if (viewHolder instanceof RateAndReviewAdapter.myViewHolder) {
            ((RateAndReviewAdapter.myViewHolder) viewHolder).tvName.setText(currentReview.getName());
            ((RateAndReviewAdapter.myViewHolder) viewHolder).tvReview.setText(currentReview.getReview());
            ((RateAndReviewAdapter.myViewHolder) viewHolder).tvTime.setText(DateUtils.formatLocalDate(Long.valueOf(currentReview.getTimestamp()), "dd-MM-yyyy, HH:mm aa"));
            ((RateAndReviewAdapter.myViewHolder) viewHolder).rate.setRating(Float.parseFloat(currentReview.getRating()));
        }
    }

    public void setOnLoadMoreListener(ActionListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in reviews yields the progress view type, and any non-null entry yields the
        // review type.
        return reviews.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_PROGRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // The view type comes from getItemViewType: 1 inflates a review row and 0 inflates a
        // progress row.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rate_and_review, viewGroup, false);
            holder = new RateAndReviewAdapter.myViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progress_bar, viewGroup, false);
            holder = new RateAndReviewAdapter.ProgressBar(v);
        }
        return holder;
    }

    /**
     * Must be called after a load finishes; until then, the scroll listener never calls the
     * load-more listener again.
     */
    public void resetLoading() {
        loading = false;
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rate_review_tv_time)
        TextView tvTime;
        @BindView(R.id.item_rate_review_tv_name)
        TextView tvName;
        @BindView(R.id.item_rate_review_tv_review)
        TextView tvReview;
        @BindView(R.id.item_rate_review_rate)
        RatingBar rate;

        myViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class ProgressBar extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        android.widget.ProgressBar progressBar;

        public ProgressBar(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
