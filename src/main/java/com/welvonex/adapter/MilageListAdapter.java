/*
 * Displays mileage records, each row inflated from the layout id given to the constructor. A row
 * shows the date, the distance driven, mileage, both odometer readings, the amount and the
 * quantity. The distance is derived from the two readings at bind time. Only the first row shows a
 * delete icon, and tapping it passes that position and record to the DeleteListener.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.listener.DeleteListener;
import com.welvonex.model.Notification2;
import com.welvonex.util.DateUtils;

import java.util.ArrayList;

public class MilageListAdapter extends RecyclerView.Adapter<MilageListAdapter.myViewHolder> {
	private ArrayList<Notification2> milageList;
	Context context;
	/**
	 * The layout must hold all nine view ids that myViewHolder binds.
	 */
	private int layoutId;
	DeleteListener deleteListener;

	class myViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_date)
		TextView tvDate;
		@BindView(R.id.tv_km)
		TextView tvKm;
		@BindView(R.id.tv_fuel_type)
		TextView tvFuelType;
		@BindView(R.id.tv_amount)
		TextView tvAmount;
		@BindView(R.id.tv_quantity)
		TextView tvQuantity;
		@BindView(R.id.tv_milage)
		TextView tvMilage;
		@BindView(R.id.tv_before_reading)
		TextView tvBeforeReading;
		@BindView(R.id.tv_current_reading)
		TextView tvAfterReading;
		@BindView(R.id.iv_delete)
		ImageView ivDelete;

		public myViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public MilageListAdapter(ArrayList<Notification2> milageList, int layoutId, Context context, DeleteListener deleteListener) {
		this.milageList = milageList;
		this.layoutId = layoutId;
		this.deleteListener = deleteListener;
		this.context = context;
	}

	@Override
	public myViewHolder onCreateViewHolder(ViewGroup parent,
	                                                           int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(layoutId, parent, false);
		return new MilageListAdapter.myViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MilageListAdapter.myViewHolder holder, final int position) {
		final Notification2 item = milageList.get(position);
		// Both readings are parsed as int, so a blank or non-integer string throws
		// NumberFormatException during binding.
		int before_reading = Integer.parseInt(item.getReadingBefore());
		int current_reading = Integer.parseInt(item.getReadingAfter());

		// Distance is the after reading minus the before reading, e.g. 12500 and 12850 give 350. A
		// smaller after reading gives a negative value.
		int km = current_reading - before_reading;

		// The date is multiplied by 1000 to convert seconds to milliseconds before
		// formatting.
		holder.tvDate.setText(DateUtils.formatDate(item.getDate() * 1000, "dd MMM, yyyy"));
		holder.tvKm.setText(String.valueOf(km) + " " + context.getResources().getString(R.string.km));
		holder.tvMilage.setText(item.getMileage());
		holder.tvBeforeReading.setText(item.getReadingBefore());
		// R.string.amount is a format string that takes the amount as its argument.
		holder.tvAmount.setText(context.getResources().getString(R.string.amount,item.getAmount()));
		holder.tvAfterReading.setText(item.getReadingAfter());
		holder.tvQuantity.setText(context.getResources().getString(R.string.quantaty_milage_history)+" "+item.getQuantity()+" "+context.getResources().getString(R.string.ltr));
		// Only position 0 shows the icon. Rows are recycled, so the else branch is needed to hide
		// it again on every other row.
		if (position == 0) {
			holder.ivDelete.setVisibility(View.VISIBLE);
		} else {
			holder.ivDelete.setVisibility(View.GONE);
		}
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position and item are captured at bind time, so the listener gets those values
				// rather than the holder's current adapter position.
				deleteListener.onDelete(position, item);
			}
		});
	}

	@Override
	public int getItemCount() {
		return milageList.size();
	}
}
