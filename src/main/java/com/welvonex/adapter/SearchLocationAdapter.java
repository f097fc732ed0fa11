/*
 * Shows SearchFilter entries as single-choice rows that a search box can narrow. displayedItems is
 * the very list passed to the constructor, and filter rewrites it in place. allItems is a private
 * copy that serves as the source for every search. The choice lives in hasSelection, selectedId
 * and selectedName: onBindViewHolder highlights the row whose id matches, and a row tap toggles
 * the choice, reports it through OnLocationSelectListener and redraws every row.
 * setOnLocationSelectListener must run before the first tap, because the click handler calls the
 * listener without a null check.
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

public class SearchLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Scratch slot that each onBindViewHolder call overwrites, so it holds whichever item was
     * bound last.
     */
    SearchFilter currentItem;
    Context context;
    List<SearchFilter> allItems = new ArrayList<>();
    /**
     * Shared with the caller, so clearing and refilling it in filter also changes the caller's
     * list.
     */
    List<SearchFilter> displayedItems;
    private OnLocationSelectListener listener;
    private boolean hasSelection = false;
    private String selectedId = "";
    private String selectedName = "";


    /**
     * allItems is filled once here; later changes to the caller's list reach searches only through
     * setAllItems.
     */
    public SearchLocationAdapter(Context context, List<SearchFilter> items) {
        this.displayedItems = items;
        this.context = context;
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
            // Example: with hasSelection true and selectedId "7", only the row whose id is "7"
            // gets the selected state and the left-side ic_selected_location icon. Every other row
            // is reset to the deselected icon, which matters because recycled views keep the look
            // of the last row they showed.
            if (getHasSelection() && currentItem.getId().equals(selectedId)) {
                ((myViewHolder) holder).tvName.setSelected(true);
                ((myViewHolder) holder).tvName
                        .setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_selected_location, 0, 0, 0);
            } else {
                ((myViewHolder) holder).tvName.setSelected(false);
                ((myViewHolder) holder).tvName
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deselected_location, 0, 0, 0);

            }


        }

    }



    public void setOnLocationSelectListener(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Case-insensitive substring match on names: for the query "nor", an entry named "North" stays
     * and "South" goes. An empty query restores every entry from allItems, and a null query throws
     * at isEmpty.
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
     * Only swaps the search source; nothing is redrawn until filter runs again.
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
     * Redraws all rows so that none keeps the selected look; the listener is not told.
     */
    public void clearSelection(){
        selectedId="";
        hasSelection=false;
        notifyDataSetChanged();
    }
  /**
   * Sets only the id; bind shows the highlight only after setHasSelection(true) and a refresh.
   */
  public void setSelectedId(String id){
        selectedId=id;
  }
  public void setSelectedName(String name){
        selectedName=name;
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
                    if (getHasSelection()&&selectedId.equals(displayedItems.get(getAdapterPosition()).getId())){
                        setHasSelection(false);
                        selectedId="";
                        selectedName="";
                        listener.onLocationSelected("","");

                    }else if (getHasSelection()&&selectedName.equals(displayedItems.get(getAdapterPosition()).getName())){
                        // Also clears when the tapped row's name equals selectedName, even if its
                        // id differs from selectedId.
                        setHasSelection(false);
                        selectedId="";
                        selectedName="";
                        listener.onLocationSelected("","");

                    }

                    else {
                        // Any other tap moves the choice to this row and sends its id and name to
                        // the listener.
                        setHasSelection(true);
                        setSelectedId(displayedItems.get(getAdapterPosition()).getId());
                        setSelectedName(displayedItems.get(getAdapterPosition()).getName());
                        listener.onLocationSelected(displayedItems.get(getAdapterPosition()).getId(),displayedItems.get(getAdapterPosition()).getName() );
                    }
                    // Flips the item's enabled flag, and the same object is stored back at its
                    // position.
                    SearchFilter sr=displayedItems.get(getAdapterPosition());
                    sr.setEnabled(!displayedItems.get(getLayoutPosition()).isEnabled());
                    displayedItems.set(getLayoutPosition(), sr);
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must lose its highlight.
                    notifyDataSetChanged();
                }
            });


        }
    }

    /**
     * Receives the chosen entry's id and name, or two empty strings when a tap clears the choice.
     */
    public interface OnLocationSelectListener {
        void onLocationSelected(String id, String name);
    }


}
