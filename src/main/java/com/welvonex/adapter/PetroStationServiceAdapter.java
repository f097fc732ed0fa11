/*
 * Feeds a RecyclerView from a list of BookingItem objects, one row per item. onCreateViewHolder
 * inflates a row layout and wraps it in myViewHolder, whose constructor binds the image and name
 * views. onBindViewHolder then fills those views for the item at the given position.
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
import com.welvonex.model.BookingItem;

import java.util.List;

/**
 * Shows one BookingItem per row: its name as text and an image loaded from its image URL.
 */
public class PetroStationServiceAdapter extends RecyclerView.Adapter {
    Context context;
    List<BookingItem> services;
    /**
     * Holds only the item most recently bound; each onBindViewHolder call overwrites it, so it
     * says nothing about which row is on screen.
     */
    BookingItem currentService;

    public PetroStationServiceAdapter(Context context, List<BookingItem> services) {
        this.services = services;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentService = services.get(position);
        ((PetroStationServiceAdapter.myViewHolder) holder).tvName.setText(currentService.getName());
        // Glide shows the placeholder drawable in the row's image view until the image from
        // getImage() has loaded, and loads are tied to the given context.
        com.bumptech.glide.Glide.with(context)
                .load(currentService.getImage())
                .placeholder(R.drawable.ic_placeholder_service)
                .into(((myViewHolder) holder).ivImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_petrostation_detail, viewGroup, false);
        return new PetroStationServiceAdapter.myViewHolder(v);
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;

        myViewHolder(View v) {
            super(v);
            // Fills ivImage and tvName from the row view, so they are ready before any bind call
            // uses them.
            ButterKnife.bind(this, v);
        }
    }
}
