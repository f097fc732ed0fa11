/*
 * Shows stores as rows with name, address, a Glide-loaded logo and a favourite icon, and searches
 * them by name or address through Filterable. allStores is the search source and displayedStores
 * holds the rows on screen. Both start as the same list, and a search swaps displayedStores for
 * its result. Row and favourite taps report adapter positions, which index displayedStores, so
 * callers should turn them into stores with getStore. OnCountChangedListener hears the match count
 * after each search.
 */
package com.welvonex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvonex.R;
import com.welvonex.model.store.Store;
import com.welvonex.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private OnItemClickListener itemClickListener;
    private OnFavouriteClickListener favouriteListener;
    private OnCountChangedListener countListener;
    private List<Store> allStores = new ArrayList<>();
    private List<Store> displayedStores = new ArrayList<>();

    private Activity activity;



    /**
     * Neither list is copied: both fields refer to storeList until a search result replaces
     * displayedStores.
     */
    public StoreListAdapter(List<Store> storeList, Activity activity) {
        this.allStores = storeList;
        this.displayedStores = storeList;
        this.activity = activity;

    }





    @Override
    public int getItemCount() {
        return displayedStores.size();
    }

    public StoreListAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_store_list, parent, false);
        return new StoreListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
           // Every holder comes from inflateViewHolder, so the cast holds.
           bindStore((MyViewHolder) holder, position);
    }

    public void bindStore(final StoreListAdapter.MyViewHolder storeHolder, int position) {
        storeHolder.tvStoreName.setText(displayedStores.get(position).getStoreName());
        storeHolder.tvStoreAddress.setText(displayedStores.get(position).getStoreAddress());

        // Loads the logo into ivStoreLogo, center-cropped, with the profile placeholder shown
        // until it arrives. SOURCE caches the originally fetched data on disk.
        Glide.with(activity).load(displayedStores.get(position).getStoreLogo())
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_placeholder_my_profile)
                .into(storeHolder.ivStoreLogo);
        // A favourite value of "Y" or "y" shows the filled icon; any other value, such as "N",
        // shows the empty one. The icon is set as the view's background, not as its image.
        if (displayedStores.get(position).getFavourite().equalsIgnoreCase("Y")) {
            storeHolder.ivFavorite.setBackground(activity.getResources().getDrawable(R.drawable.ic_favourite));
        } else {
            storeHolder.ivFavorite.setBackground(activity.getResources().getDrawable(R.drawable.ic_unfavourite));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }



    class MyViewHolder extends ViewHolder {

        @BindView(R.id.tvStoreName)
        CustomTextView tvStoreName;
        @BindView(R.id.tvStoreAddress)
        TextView tvStoreAddress;
        @BindView(R.id.ivStoreLogo)
        ImageView ivStoreLogo;
        @BindView(R.id.ivFavorite)
        ImageView ivFavorite;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored. The position is passed as is
                    // and can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favouriteListener != null) {

                        favouriteListener.onFavouriteClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    public void setOnFavouriteClickListener(OnFavouriteClickListener listener) {
        this.favouriteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public void setOnCountChangedListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    /**
     * The store shown at the position, which after a search is not the one at that index of the
     * full list.
     */
    public Store getStore(int position) {
        return displayedStores.get(position);
    }

    /**
     * Replaces both lists with the given one and redraws, so any search in effect is dropped; the
     * count listener is not called.
     */
    public void setStores(ArrayList<Store> stores) {
        this.displayedStores = stores;
        this.allStores = stores;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter, and both callbacks read the adapter's fields as they
        // stand when they run.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs off the main thread, so the shown list changes only in publishResults.
                List<Store> matches;
                // An empty query returns allStores itself, so every store shows again.
                if (charString.isEmpty()) {
                    matches = allStores;
                } else {
                    List<Store> filteredList = new ArrayList<>();
                    for (Store row : allStores) {

                        // Example: the query "Mall" matches a store whose name lacks it but whose
                        // address contains "city mall", because both sides are lower-cased. A null
                        // name or address throws.
                        if (row.getStoreName().toLowerCase().contains(charString.toLowerCase())||row.getStoreAddress().toLowerCase()
                                .contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result list becomes the shown list, and positions reported by clicks now
                // refer to it.
                displayedStores = (ArrayList<Store>) filterResults.values;
                if (countListener != null) {
                    // Example: if 3 of 10 stores match, the listener gets 3.
                    countListener.onCountChanged(displayedStores.size());
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The position refers to displayedStores, not allStores.
     */
    public interface OnItemClickListener {
        void onItemClick(Integer position);
    }

    public interface OnFavouriteClickListener {
        void onFavouriteClick(Integer position);
    }

    public interface OnCountChangedListener {
        void onCountChanged(Integer count);
    }
}
