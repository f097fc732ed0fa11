/*
 * Shows booking ratings and reviews in a RecyclerView and asks for more data when the user scrolls
 * to the end. A null entry in the list stands for a loading row and is drawn with a progress bar.
 * Every other entry is drawn as a review row with name, review text, time and star rating. The
 * constructor adds a scroll listener, only for a LinearLayoutManager, that calls the load-more
 * listener and then sets isLoading. The caller must call resetLoading once its data has arrived,
 * or no further page is requested.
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

public class FuelStationRateAndReviewAdapter extends RecyclerView.Adapter {
	/**
	 * These are the two values that getItemViewType returns and onCreateViewHolder tests.
	 */
	private final int viewTypeItem = 1, viewTypeProgress = 0;
	List<BookingDetails> items;
	Context context;
	BookingDetails currentItem;
	public boolean isLoading;
	private ActionListener loadMoreListener;
	/**
	 * With 1, a load starts once the last position is visible, because the test is totalItemCount
	 * <= lastVisibleItem + 1.
	 */
	private int visibleThreshold = 1;
	private int totalItemCount;
	private int lastVisibleItem;
	LinearLayoutManager layoutManager;

	public FuelStationRateAndReviewAdapter(Context context, List<BookingDetails> itemList, RecyclerView recyclerView) {
		this.items = itemList;
		this.context = context;
		// Gets Layout Manager of recycler view
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			// OnScrolledListener to listen whether the user has reached end of the list
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					totalItemCount = layoutManager.getItemCount();
					lastVisibleItem = layoutManager.findLastVisibleItemPosition();
					// totalItemCount holds the item count and lastVisibleItem the last visible
					// position: fires when the end is in view, e.g. 10 items and position 9.
					if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
						if (loadMoreListener != null) {
							loadMoreListener.onAction();
							isLoading = false;
						}
						// The flag ends up true whether or not a listener is set, so nothing more
						// fires until resetLoading clears it.
						isLoading = true;
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
	                             final int position) {
		// For a progress row this is null. Only the review branch below dereferences it.
		currentItem = items.get(position);
		// Timestamp and rating are parsed from strings, so a non-numeric value throws here. The
		// timestamp is treated as seconds and multiplied by 1000 before formatting, e.g.
		// 1500000000 becomes 1500000000000.
		if (holder instanceof myViewHolder) {
			((myViewHolder) holder).tvName.setText(currentItem.getName());
			((myViewHolder) holder).tvReview.setText(currentItem.getReview());
			((myViewHolder) holder).tvTime.setText(DateUtils.formatDate(Long.valueOf(currentItem.getTimestamp()) * 1000, "dd-MM-yyyy, HH:mm aa"));
			((myViewHolder) holder).tvName.setText(currentItem.getName());
			((myViewHolder) holder).rate.setRating(Float.parseFloat(currentItem.getRating()));
		}
	}

	public void setLoadMoreListener(ActionListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry yields viewTypeProgress, so a progress row is drawn in its place.
		return items.get(position) != null ? viewTypeItem : viewTypeProgress;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	                                                             int viewType) {
		View view;
		RecyclerView.ViewHolder viewHolder;
		if (viewType == viewTypeItem) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_rate_and_review, parent, false);
			viewHolder = new myViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_progress_bar, parent, false);
			viewHolder = new ProgressBar(view);
		}
		return viewHolder;
	}

	public class myViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_rate_review_tv_name)
		TextView tvName;
		@BindView(R.id.item_rate_review_tv_time)
		TextView tvTime;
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

	/**
	 * Call this after a load completes. Until then the scroll listener stays silent.
	 */
	public void resetLoading() {
		isLoading = false;
	}
}
