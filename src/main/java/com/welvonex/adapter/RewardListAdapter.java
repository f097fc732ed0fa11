/*
 * Shows a list of Redemption records, each row with points, amount, date and a status. Holders
 * come from createItemHolder and are filled by bindHolder, which picks the star icon, colours and
 * status text from the record's status. Tapping a row reports its adapter position to the listener
 * set through setOnItemClickListener. setItems swaps the list and redraws all rows.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.redemptions.Redemption;
import com.welvonex.util.DateUtils;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Redemption> items = new ArrayList<>();
    /**
     * Read when a row is tapped, so it has to be set before the list can be clicked.
     */
    private OnItemClickListener listener;
    private Activity activity;

    public RewardListAdapter(List<Redemption> items, Activity activity) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_redeem_points, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    public void bindHolder(MyViewHolder holder, int position) {

        // Status 2 gets the filled star, black points and amount, a gray date and the pending
        // label. Status 3 gets the gray star, the completed colours and the completed label.
        if (items.get(position).getStatus() == 2) {
            holder.ivStar.setBackground(activity.getResources().getDrawable(R.drawable.ic_star));
            holder.tvPointsValue.setTextColor(activity.getResources().getColor(R.color.app_black));
            holder.tvAmount.setTextColor(activity.getResources().getColor(R.color.app_black));
            holder.tvTransactionDate.setTextColor(activity.getResources().getColor(R.color.textGray));
            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.pendingColor));
            holder.tvStatus.setText(activity.getString(R.string.pending));
        } else if (items.get(position).getStatus() == 3) {
            holder.ivStar.setBackground(activity.getResources().getDrawable(R.drawable.ic_gray_star));
            holder.tvPointsValue.setTextColor(activity.getResources().getColor(R.color.CompletedColor));
            holder.tvAmount.setTextColor(activity.getResources().getColor(R.color.CompletedPoints));
            holder.tvTransactionDate.setTextColor(activity.getResources().getColor(R.color.CompletedColor));
            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.CompletedColor));
            holder.tvStatus.setText(activity.getString(R.string.completed));
        }

        // getPoints() returns an object that toString turns into text, followed by a space and the
        // points string.
        holder.tvPointsValue.setText(items.get(position).getPoints().toString().concat(" ").concat(activity.getString(R.string.points)));
        // concat("") leaves the text unchanged, so the amount shows exactly as String.valueOf
        // renders the redemption value.
        holder.tvAmount.setText(String.valueOf(items.get(position).getRedemptionValue()).concat(""));
        // As in the revalue list, the date is scaled from seconds to milliseconds and joined as
        // "<dd MMM>'<yy>", here with no space before the apostrophe.
        holder.tvTransactionDate.setText(DateUtils.formatDate(items.get(position).getRedemptionDate() * 1000, "dd MMM").
                concat("'")
                .concat(DateUtils.formatDate(items.get(position).getRedemptionDate() * 1000, "yy")));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivStar)
        ImageView ivStar;

        @BindView(R.id.tvPointsValue)
        CustomTextView tvPointsValue;

        @BindView(R.id.tvTransactionDate)
        CustomTextView tvTransactionDate;

        @BindView(R.id.tvAmount)
        CustomTextView tvAmount;

        @BindView(R.id.tvStatus)
        CustomTextView tvStatus;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each row view reports clicks with its current adapter position, which stays correct
            // after items move, unlike the position passed to bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged gives no finer
     * change detail.
     */
    public void setItems(ArrayList<Redemption> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
