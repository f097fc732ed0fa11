/*
 * Shows RedeemPackage records as expandable rows. Points, title and description are always filled,
 * while a bottom section, a selected border and a turned arrow show whether the package is
 * selected. Tapping a row flips that package's selected flag and redraws the list, so bindHolder
 * shows the new state. Tapping the redeem-now text reports the position to the listener, at most
 * once every three seconds.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.redeempackages.RedeemPackage;

import java.util.ArrayList;
import java.util.List;

public class RewardPackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RedeemPackage> items = new ArrayList<>();
    private OnRedeemClickListener listener;
    private Activity activity;
    /**
     * Time of the last accepted redeem tap, in elapsedRealtime milliseconds. Because it lives on
     * the adapter, it throttles redeem taps across all rows together.
     */
    private long lastClickTime = 0;

    public RewardPackageListAdapter(List<RedeemPackage> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_packagelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    public void bindHolder(MyViewHolder holder, int position) {
        RedeemPackage redeemPackage = items.get(position);
        holder.tvPoints.setText((redeemPackage.getPoints()+ " ").concat(activity.getString(R.string.strPoints)));
        holder.tvTagLine.setText(redeemPackage.getPackageTitle());
        holder.tvDesc.setText(redeemPackage.getPackageDescription());

        // Selection drives three things at once: the bottom section is visible only when selected,
        // the border's selected state follows the flag, and the arrow turns 90 degrees.
        holder.linBottom.setVisibility(redeemPackage.isSelected()?View.VISIBLE:View.GONE);
        holder.linBorder.setSelected(redeemPackage.isSelected());
        holder.ivRightArrow.setRotation(redeemPackage.isSelected() ? 90f:0f);
    }

    public void setOnRedeemClickListener(OnRedeemClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPoints)
        TextView tvPoints;

        @BindView(R.id.tvTagLine)
        TextView tvTagLine;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvRedeemNow)
        TextView tvRedeemNow;

        @BindView(R.id.ivRightArrow)
        ImageView ivRightArrow;

        @BindView(R.id.linTop)
        LinearLayout linTop;

        @BindView(R.id.linMain)
        LinearLayout linMain;

        @BindView(R.id.linBottom)
        LinearLayout linBottom;

        @BindView(R.id.linBorder)
        LinearLayout linBorder;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state lives on the RedeemPackage itself, so it survives holder
                    // recycling and is read back in bindHolder.
                    RedeemPackage redeemPackage = items.get(getAdapterPosition());
                    redeemPackage.setSelected(!redeemPackage.isSelected());
                    // Redraws every row so each holder rebinds and picks up the changed flag;
                    // other packages are not cleared, so several can be selected at once.
                    notifyDataSetChanged();
                }
            });
            tvRedeemNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeated taps within 3 seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
                        return;
                    }else {
                        if(listener != null){
                            listener.onRedeemClick(getAdapterPosition());
                        }
                    }
                    // Only accepted taps reach this line, so ignored taps do not extend the wait.
                    // Example: taps at 10000, 12000 and 13500 ms fire on the first and third; the
                    // second comes 2000 ms after the first and is dropped.
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            });
        }

    }

    /**
     * Swaps in the new list, including its selected flags, and redraws all rows.
     */
    public void setItems(ArrayList<RedeemPackage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnRedeemClickListener {
        void onRedeemClick(Integer position);
    }

}
