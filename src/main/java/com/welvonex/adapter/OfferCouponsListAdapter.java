/*
 * Lists coupons by title and description. A coupon whose used flag is "Y", in any letter case,
 * gets a grey title, and any other coupon a red one. Taps on a row's card or description reach the
 * CouponClickListener with the adapter position, but only for coupons not yet used. setCoupons
 * swaps in a whole new list and redraws every row.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.storedetails.Coupon;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class OfferCouponsListAdapter extends RecyclerView.Adapter<OfferCouponsListAdapter.MyViewHolder> {

	/**
	 * The constructor replaces this empty list with its argument, so a null argument leaves
	 * coupons null.
	 */
	private List<Coupon> coupons = new ArrayList<>();
	private Activity activity;
	private CouponClickListener itemClickListener;

	public OfferCouponsListAdapter(Activity activity, List<Coupon> coupons) {

		this.coupons = coupons;
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return coupons.size();
	}

	@Override
	public OfferCouponsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
	                                                               int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_view_offers_coupons, parent, false);
		return new OfferCouponsListAdapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(OfferCouponsListAdapter.MyViewHolder holder, final int position) {
		// getUsed is dereferenced here, so it must not return null. The description is grey in
		// both branches; only the title colour differs.
		if (coupons.get(position).getUsed().equalsIgnoreCase("Y")) {
			holder.tvOfferName.setTextColor(activity.getResources().getColor(R.color.textGray));
			holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textGray));
		} else {
			holder.tvOfferName.setTextColor(activity.getResources().getColor(R.color.app_red));
			holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textGray));
		}

		holder.tvOfferName.setText(coupons.get(position).getTitle());
		holder.tvDescription.setText(coupons.get(position).getDescription());
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvOfferName)
		CustomTextView tvOfferName;
		@BindView(R.id.tvDescription)
		CustomTextView tvDescription;
		@BindView(R.id.cvRoot)
		CardView cvRoot;

		MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Listeners are set once per holder and read the coupon at getAdapterPosition on each
			// tap, so a recycled holder follows the row it currently shows.
			cvRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, taps are ignored.
					if (itemClickListener != null) {
						if (!coupons.get(getAdapterPosition()).getUsed().equalsIgnoreCase("Y")) {
							itemClickListener.onCouponClicked(getAdapterPosition());
						}
					}

				}
			});
			// The description gets the same check, so a tap on either view behaves the same way.
			tvDescription.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						if (!coupons.get(getAdapterPosition()).getUsed().equalsIgnoreCase("Y")) {
							itemClickListener.onCouponClicked(getAdapterPosition());
						}
					}

				}
			});
		}
	}

	public void setItemClickListener(CouponClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
		// notifyDataSetChanged rebinds every row, since the old and new lists are not compared.
		notifyDataSetChanged();
	}

	public interface CouponClickListener {
		void onCouponClicked(int pos);
	}

}
