/*
 * Lists saved payment cards; each row shows the card number in dash-separated groups of four, the
 * formatted expiry, and a brand image loaded by Glide. Tapping a row gives it a red border and,
 * 200 ms later, passes the row's adapter position to the CardClickListener, if one was set when
 * the tap happened. setItems() swaps in a new list and redraws every row.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvonex.R;
import com.welvonex.cardlist.CardItem;
import com.welvonex.util.DateUtils;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter {

  private List<CardItem> items = new ArrayList<>();
  private CardClickListener listener;

  private Activity activity;
  public CardListAdapter(Activity activity, List<CardItem> items) {
    this.items = items;
    this.activity = activity;
  }

  // Splits the number into groups of four joined by dashes
  private String formatCardNumber(String s) {

    // Example: "1234567812345678" becomes "1234-5678-1234-5678", and "123456" builds "1234-56-"
    // before the trailing dash is cut. The input must be non-empty, since the last-character check
    // reads index length - 1.
    StringBuilder builder = new StringBuilder();
    int len = s.length();
    int i = 0, startIndex, endIndex;
    while (i < len) {
      startIndex = i;
      // Math.min keeps the last group inside the string when the length is not a multiple of four.
      endIndex = Math.min(startIndex + 4 , len);
      builder.append(s.substring(startIndex, endIndex));
      builder.append("-");
      i += 4;
    }
    String newStr = builder.toString();
    if (String.valueOf(newStr.charAt(newStr.length() - 1)).equalsIgnoreCase("-"))
      newStr = newStr.substring(0, newStr.length() - 1);

    return newStr;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public MyViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_view_my_card, parent, false);
    return new MyViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
    bindCard((MyViewHolder) holder, position);
  }

  public void bindCard(MyViewHolder holder, int position) {
    holder.tvCardNumber.setText(formatCardNumber(items.get(position).getCardNumber()));
    holder.tvExpiry.setText(DateUtils.formatMonthYear(items.get(position).getCardExpiry()));
    // DiskCacheStrategy.SOURCE keeps the downloaded original in Glide's disk cache; the
    // placeholder shows until the brand image loads.
    Glide.with(activity).load(items.get(position).getCardBrandImage())
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .placeholder(R.drawable.ic_placeholder_my_profile)
        .into(holder.ivCardBrand);

    holder.llRoot.setBackgroundColor(activity.getResources().getColor(R.color.app_white));
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvCardNumber) CustomTextView tvCardNumber;
    @BindView(R.id.tvExpiry) CustomTextView tvExpiry;
    @BindView(R.id.ivCardBrand) ImageView ivCardBrand;
    @BindView(R.id.llRoot) LinearLayout llRoot;

    MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          if (listener != null) {

            v.setBackground(activity.getResources().getDrawable(R.drawable.bg_red_border));

            // Handler() binds to the looper of the thread running the click. getAdapterPosition()
            // is read only when the delayed task runs, so the position reflects the list at that
            // moment.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                listener.onCardClick(getAdapterPosition());
              }
            }, 200);
          }
        }
      });
    }
  }

  public void setCardClickListener(CardClickListener listener) {
    this.listener = listener;
  }

  public void setItems(ArrayList<CardItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createCardViewHolder(parent, viewType);
  }

  public interface CardClickListener {
    void onCardClick(int position);
  }
}
