/*
 * Shows fuel station results as rows with name, address, distance in km, estimated travel time and
 * rating. Each row's position is stored as a tag on the row, on its call area and on its location
 * area. Taps read that tag and pass the position to the matching listener set through the three
 * setters. Those listeners are called without a null check, so each must be set before its part of
 * a row can be tapped.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.model.BookingDetails;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;

public class FuelStationListResultAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * The caller's list object, held as given; a null entry is counted by getItemCount, but
   * onBindViewHolder leaves its row unbound.
   */
  private ArrayList<BookingDetails> stations;

  private FuelStationListResultAdapter.OnLocationClickListener locationClickListener;
  private FuelStationListResultAdapter.OnCallClickListener callClickListener;
  private FuelStationListResultAdapter.OnItemClickListener itemClickListener;

  public FuelStationListResultAdapter(Context context, ArrayList<BookingDetails> stations) {
    this.stations = stations;
    this.context = context;
  }

  /**
   * Treats duration as seconds: 3725 gives 1 hour and (3725 % 3600) / 60 = 2 minutes, shown as "01
   * h 02 min". Leftover seconds are dropped.
   */
  private String formatDuration(int duration) {
    int hours = duration / 3600;
    int minutes = (duration % 3600) / 60;

    return String.format("%02d h %02d min", hours, minutes);
  }

  @Override public int getItemCount() {
    return stations.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    BookingDetails station = stations.get(position);
    // The estimated time is either "-", shown unchanged, or a whole number of seconds. The rating
    // must be a string Float.parseFloat accepts, and other values throw while binding.
    if (station != null && holder instanceof myViewHolder) {

      ((myViewHolder) holder).tvStationDetailName.setText(station.getName());
      ((myViewHolder) holder).tvStationDetailAddress.setText(station.getAddress());
      ((myViewHolder) holder).tvStationDetailDistance.setText(
          station.getDistance() + " " + context.getResources().getString(R.string.km));
      ((myViewHolder) holder).tvStationDetailEstimatedTime.setText(
          station.getEstimatedTime().equals("-") ? "-" : formatDuration(Integer.parseInt(station.getEstimatedTime())));
      ((myViewHolder) holder).fragmentPetrostationRatingbar.setRating(
          Float.parseFloat(station.getRating()));
      ((myViewHolder) holder).llCall.setTag(R.string.position_id, position);
      // Position tags are rewritten on every bind, so a recycled holder reports the position it
      // now shows.
      holder.itemView.setTag(R.string.position_id, position);
      ((myViewHolder) holder).llLocation.setTag(R.string.position_id, position);

      ((myViewHolder) holder).llCall.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The local position shadows the parameter and is read from the tag at tap time, so it
          // holds the value set by the latest bind.
          int position = (Integer) ((myViewHolder) holder).llCall.getTag(R.string.position_id);
          callClickListener.onCallClick(position);
        }
      });

      ((myViewHolder) holder).llLocation.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int position = (Integer) ((myViewHolder) holder).llLocation.getTag(R.string.position_id);
          locationClickListener.onLocationClick(position);
        }
      });

      // A tap on the row outside the call and location areas goes to the item listener with the
      // tagged position.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int position = (Integer) holder.itemView.getTag(R.string.position_id);
          itemClickListener.onItemClick(position);
        }
      });
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.raw_home_fragment_result_list_item, parent, false);
    return new myViewHolder(view);
  }

  /**
   * ButterKnife fills all nine fields in the constructor from the row view.
   */
  class myViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_station_detail_name) CustomTextView tvStationDetailName;
    @BindView(R.id.fragment_petrostation_ratingbar) RatingBar fragmentPetrostationRatingbar;
    @BindView(R.id.tv_station_detail_reviews) CustomTextView tvStationDetailReviews;
    @BindView(R.id.tv_station_detail_address) CustomTextView tvStationDetailAddress;
    @BindView(R.id.tv_station_detail_distance) CustomTextView tvStationDetailDistance;
    @BindView(R.id.tv_station_detail_estimated_time) CustomTextView tvStationDetailEstimatedTime;
    @BindView(R.id.ll_station_detail) LinearLayout llStationDetail;
    @BindView(R.id.ll_location) LinearLayout llLocation;
    @BindView(R.id.ll_call) LinearLayout llCall;

    public myViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  /**
   * Receives the position of a row whose location area was tapped.
   */
  public interface OnLocationClickListener {
    void onLocationClick(int position);
  }

  public void setLocationClickListener(
      FuelStationListResultAdapter.OnLocationClickListener locationClickListener) {
    this.locationClickListener = locationClickListener;
  }

  /**
   * Receives the position of a row whose call area was tapped.
   */
  public interface OnCallClickListener {
    void onCallClick(int position);
  }

  public void setCallClickListener(FuelStationListResultAdapter.OnCallClickListener callClickListener) {
    this.callClickListener = callClickListener;
  }

  public void setItemClickListener(
      FuelStationListResultAdapter.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Receives the position of a row tapped on its body rather than on its call or location area.
   */
  public interface OnItemClickListener {

    void onItemClick(int position);
  }
}
