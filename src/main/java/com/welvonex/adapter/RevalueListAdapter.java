/*
 * Shows a list of RevalueEntry records, one row each with the amount, the station name and the
 * date. Holders are created by createItemHolder and filled by bindHolder, which the RecyclerView
 * callbacks delegate to. setItems replaces the whole list and redraws every row.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.revalues.RevalueEntry;
import com.welvonex.util.DateUtils;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class RevalueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RevalueEntry> items = new ArrayList<>();
    private Activity activity;

    public RevalueListAdapter(List<RevalueEntry> items, Activity activity) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_revalues, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    public void bindHolder(MyViewHolder holder, int position) {
        // The amount text is the omr string, then a space, then the value as String.valueOf
        // renders it.
        holder.tvAmount.setText(activity.getString(R.string.omr).concat(" ").concat(String.valueOf(items.get(position).getValue()).concat("")));

        holder.tvFuelStationName.setText(String.valueOf(items.get(position).getStationName()));
        // getRevalueDate is multiplied by 1000 before formatting, so it is read as seconds and
        // passed on as milliseconds. The two formatted parts are joined as "<dd MMM> '<yy>", with
        // a space before the apostrophe.
        holder.tvTransactionDate.setText(DateUtils.formatDate(items.get(position).getRevalueDate() * 1000, "dd MMM")
                .concat(" '")
                .concat(DateUtils.formatDate(items.get(position).getRevalueDate() * 1000, "yy")));
    }

    /**
     * The adapter keeps the given list itself rather than a copy of its entries, so later edits to
     * that list show only after another notify call.
     */
    public void setItems(ArrayList<RevalueEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAmount)
        CustomTextView tvAmount;

        @BindView(R.id.tvTransactionDate)
        CustomTextView tvTransactionDate;

        @BindView(R.id.tvFuelStationName)
        CustomTextView tvFuelStationName;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
