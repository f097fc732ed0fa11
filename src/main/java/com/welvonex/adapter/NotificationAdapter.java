/*
 * Shows notifications built from Address records in a RecyclerView, with a progress row for each
 * null entry. Each row reads as station name, station label, distance and a distance suffix, with
 * the distance part in bold, plus a formatted time. The constructor attaches a scroll listener,
 * only for a LinearLayoutManager. That listener calls the load-more listener when the last item
 * comes into view and then sets isLoading, which blocks further calls until resetLoading is
 * invoked.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.Address;
import com.welvonex.util.DateUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
	private final int viewTypeItem = 1, viewTypeProgress = 0;
	List<Address> items;
	Context context;
	Address currentItem;
	public boolean isLoading;
	private ActionListener loadMoreListener;
	/**
	 * With a threshold of 1, a load starts once the last position is visible.
	 */
	private int visibleThreshold = 1;
	private int totalItemCount;
	private int lastVisibleItem;
	LinearLayoutManager layoutManager;

	public NotificationAdapter(Context context, List<Address> itemList, RecyclerView recyclerView) {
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
					// position: triggers when the end is in view, e.g. 10 items and position 9.
					if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
						if (loadMoreListener != null) {
							loadMoreListener.onAction();
							isLoading = false;
						}
						// The flag is set true on every trigger, listener or not, so the next page
						// is only unblocked through resetLoading.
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
		// For a progress row this is null. The instanceof check keeps it from being used.
		currentItem = items.get(position);
		// Only notification rows are filled. The timestamp below is parsed with Long.valueOf, so a
		// non-numeric string throws, and it goes to formatDate without scaling.
		if (holder instanceof myViewHolder) {
			// The title joins four parts with single spaces. The label and suffix come from string
			// resources, and their lengths drive the span offsets below.
			Spannable word = new SpannableString(currentItem.getStationName() + " " + context.getResources().getString(R.string.fuel_station) + " " + currentItem.getDistance() + " " + context.getResources().getString(R.string.km_away));

			// The bold span starts just before the distance (after the station name, a space and
			// the station label) and runs to the string end, e.g. name "AB", label "xyz", distance
			// "5", suffix "km": start 6 and end 6+2+3=11, the length of "AB xyz 5 km".
			int start = (currentItem.getStationName() + " ").length() + context.getResources().getString(R.string.fuel_station).length();
			// start leaves out the space after the label, and end adds a trailing space after the
			// suffix that the title lacks. These cancel, so end equals the text length. setSpan
			// would throw if end went past it.
			int end = start + (currentItem.getDistance() + " ").length() + (context.getResources().getString(R.string.km_away) + " ").length();

			// SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge out of the bold
			// style.
			word.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((myViewHolder) holder).notificationTitle.setText(word);

			((myViewHolder) holder).notificationTime.setText(DateUtils.formatDate(Long.valueOf(currentItem.getTimestamp()), "dd-MM-yyyy, HH:mm aa"));
		}
	}

	public void setLoadMoreListener(ActionListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry selects the progress layout.
		return items.get(position) != null ? viewTypeItem : viewTypeProgress;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	                                                             int viewType) {
		View view;
		RecyclerView.ViewHolder viewHolder;
		if (viewType == viewTypeItem) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_notification, parent, false);
			viewHolder = new myViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_progress_bar, parent, false);
			viewHolder = new ProgressBar(view);
		}
		return viewHolder;
	}

	public class myViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.notification_title)
		TextView notificationTitle;
		@BindView(R.id.notification_time)
		TextView notificationTime;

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
	 * Call this once new data is in place, so the next scroll to the end can request another page.
	 */
	public void resetLoading() {
		isLoading = false;
	}
}
