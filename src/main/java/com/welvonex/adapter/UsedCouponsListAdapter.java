/*
 * Lists used coupons with their title, date of use and store logo. The coupon list is held by
 * reference. setCoupons swaps it and redraws every row, and bindCoupon reads from whichever list
 * is current.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvonex.R;
import com.welvonex.model.coupon.UsedCoupon;
import com.welvonex.util.DateUtils;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UsedCouponsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UsedCoupon> coupons = new ArrayList<>();
    private Activity activity;


    /**
     * The given list is kept, not copied, so later edits by the caller show up after a refresh.
     */
    public UsedCouponsListAdapter(List<UsedCoupon> coupons,Activity activity) {
        this.coupons = coupons;
        this.activity=activity;

    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public UsedCouponsListAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_used_coupons, parent, false);
        return new UsedCouponsListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindCoupon((UsedCouponsListAdapter.MyViewHolder) holder, position);
    }
    public void bindCoupon(MyViewHolder holder, int position) {
        holder.tvOfferName.setText(coupons.get(position).getCouponTitle());
        // getUsedDate holds seconds, and 1000L turns it into milliseconds without int overflow.
        // The text joins "dd MMM", a space and an apostrophe, then the two-digit year.
        holder.tvTransactionDate.setText(DateUtils.formatDate(coupons.get(position).getUsedDate() * 1000L, "dd MMM")
                .concat(" \'")
                .concat(DateUtils.formatDate(coupons.get(position).getUsedDate() * 1000L, "yy")));
        // Loads the logo center-cropped into ivBrandLogo and shows the profile placeholder until
        // the image arrives; the original data is cached on disk.
        Glide.with(activity).load(coupons.get(position).getStoreLogo())
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_placeholder_my_profile)
                .into(holder.ivBrandLogo);
    }


    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setCoupons(ArrayList<UsedCoupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }

    class MyViewHolder extends ViewHolder {

        @BindView(R.id.tvOfferName)
        CustomTextView tvOfferName;
        @BindView(R.id.tvTransactionDate)
        CustomTextView tvTransactionDate;
        @BindView(R.id.ivBrandLogo)
        ImageView ivBrandLogo;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
