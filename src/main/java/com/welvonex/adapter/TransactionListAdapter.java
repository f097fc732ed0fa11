/*
 * Shows fuel transactions as rows of amount, litres, station name and date. The adapter holds the
 * caller's ArrayList by reference and has no setter. Whoever changes that list must also call one
 * of the adapter's notify methods for the rows to update.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.fueltransactions.FuelTransaction;
import com.welvonex.util.DateUtils;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;

public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FuelTransaction> transactions;
    private Activity activity;


    public TransactionListAdapter(ArrayList<FuelTransaction> transactions, Activity activity) {
        this.transactions = transactions;
        this.activity = activity;
        // Logs the list's identity hash at error level, which shows which list instance the
        // adapter holds.
        Log.e("hascode in contructor",System.identityHashCode(this.transactions)+"");
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_transactions_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTransaction((TransactionListAdapter.MyViewHolder) holder, position);
    }

    public void bindTransaction(MyViewHolder holder, int position) {
        // The amount text is the omr string, a space, then the price; for example, a price of 3.5
        // gives the omr text followed by " 3.5".
        holder.tvAmount.setText(activity.getString(R.string.omr)
                .concat(" ")
                .concat(String.valueOf(transactions.get(position).getPrice())));
        // Litres come first, then a space and the ltrs string.
        holder.tvLtrsValue.setText(String.valueOf(transactions.get(position).getLitres())
                .concat(" ")
                .concat(activity.getString(R.string.ltrs)));
        // String.valueOf turns a null station name into the text "null" instead of throwing.
        holder.tvFuelStationName.setText(String.valueOf(transactions.get(position).getStationName()));
        // getTransactionDate is in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, so large second counts do not overflow int. The text is the "dd MMM" part,
        // an apostrophe, then the two-digit "yy" year.
        holder.tvTransactionDate.setText(DateUtils.formatDate(transactions.get(position).getTransactionDate() * 1000L, "dd MMM")
                .concat("'")
                .concat(DateUtils.formatDate(transactions.get(position).getTransactionDate() * 1000L, "yy")));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }

    class MyViewHolder extends ViewHolder {
        @BindView(R.id.tvLtrsValue)
        CustomTextView tvLtrsValue;
        @BindView(R.id.tvTransactionDate)
        CustomTextView tvTransactionDate;
        @BindView(R.id.tvAmount)
        CustomTextView tvAmount;
        @BindView(R.id.tvFuelStationName)
        CustomTextView tvFuelStationName;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four fields from the row view; this must run before bindTransaction uses
            // them.
            ButterKnife.bind(this, itemView);
        }

    }


}
