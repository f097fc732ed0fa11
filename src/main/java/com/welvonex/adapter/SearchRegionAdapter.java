/*
 * Shows SearchFilter entries as single-choice region rows with a text search, and tracks the
 * choice by name alone. displayedItems is the constructor's own list, which filter rewrites in
 * place from the private copy allItems. A tap toggles the choice, passes the name to
 * OnRegionSelectListener and redraws all rows; onBindViewHolder then highlights the row whose name
 * matches. The listener must be set before any tap, because the click handler calls it unguarded.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.model.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class SearchRegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Scratch slot overwritten on every bind; it ends up as the last row bound.
     */
    SearchFilter currentItem;
    Context context;
    List<SearchFilter> allItems = new ArrayList<>();
    /**
     * The caller's list itself, not a copy; filter clears and refills it.
     */
    List<SearchFilter> displayedItems;
    private OnRegionSelectListener listener;
    private boolean hasSelection = false;
    /**
     * An empty string together with hasSelection false means nothing is chosen.
     */
    private String selectedId = "";


    public SearchRegionAdapter(Context context, List<SearchFilter> items) {
        this.displayedItems = items;
        this.context = context;
        // Snapshot taken once; use setAllItems to change what searches run over.
        allItems.addAll(displayedItems);

    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        currentItem = displayedItems.get(position);
        if (holder instanceof myViewHolder) {
            ((myViewHolder) holder).tvName.setText(currentItem.getName());
            // Here selectedId holds a region name, not an id, so rows are matched on the name.
            if (getHasSelection() && currentItem.getName().equals(selectedId)) {
                ((myViewHolder) holder).tvName.setSelected(true);
                ((myViewHolder) holder).tvName
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_location, 0, 0, 0);
            } else {
                ((myViewHolder) holder).tvName.setSelected(false);
                ((myViewHolder) holder).tvName
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deselected_location, 0, 0, 0);

            }


        }

    }



    public void setOnRegionSelectListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps entries whose lower-cased name contains the lower-cased query, so "ea" keeps both
     * "East" and "Seaside". An empty query shows every entry again, and null throws.
     */
    public void filter(String charText) {      //search implementation
        if (charText.isEmpty()) {
            displayedItems.clear();
            displayedItems.addAll(allItems);
        } else {
            List<SearchFilter> filteredList = new ArrayList<>();
            charText = charText.toLowerCase();
            for (SearchFilter item : allItems) {
                if (item.getName().toLowerCase().contains(charText)) {
                    filteredList.add(item);
                }
            }
            displayedItems.clear();
            displayedItems.addAll(filteredList);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the search source and does not redraw.
     */
    public void setAllItems(final ArrayList<SearchFilter> filterList) {
        allItems.clear();
        allItems.addAll(filterList);
    }

    public void setHasSelection(boolean hasSelection){
        this.hasSelection=hasSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_location, parent, false);
        return new myViewHolder(v);

    }

    /**
     * Clears the choice and redraws without calling the listener.
     */
    public void clearSelection(){
        selectedId ="";
        hasSelection=false;
        notifyDataSetChanged();
    }
    /**
     * Pass a region name here, since rows are matched on getName().
     */
    public void setSelectedId(String id){
        selectedId =id;
    }
    public boolean getHasSelection(){
        return hasSelection;
    }

    class myViewHolder extends ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvName;

        public myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // tapping the already selected entry clears the selection
                    if (getHasSelection() && selectedId.equals(displayedItems.get(getAdapterPosition()).getName())) {
                        // The listener gets an empty string, meaning nothing is selected now.
                        setHasSelection(false);
                        selectedId = "";
                        listener.onRegionSelected("");
                    } else {
                        // The region's name is stored as the selected id and passed to the listener
                        // as that id.
                        setHasSelection(true);
                        setSelectedId(displayedItems.get(getAdapterPosition()).getName());
                        listener.onRegionSelected(displayedItems.get(getAdapterPosition()).getName());
                    }
                        // Toggles the tapped item's enabled flag and stores the same object back
                        // at its position.
                        SearchFilter sr=displayedItems.get(getAdapterPosition());
                        sr.setEnabled(!displayedItems.get(getLayoutPosition()).isEnabled());
                        displayedItems.set(getLayoutPosition(), sr);
                        // Redraws every row so the old highlight is removed and the new one is
                        // shown.
                        notifyDataSetChanged();
                    }
                });


            }
        }

        /**
         * Called with an empty string when a tap clears the choice.
         */
        public interface OnRegionSelectListener {
            void onRegionSelected(String id);
        }


    }
