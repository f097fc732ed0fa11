/*
 * Lists navigation menu entries by title and keeps one of them marked as selected. The selected
 * row gets the selected state on its item view and shows its marker view, while the other rows
 * hide it. A tap reports the row's position to the ItemSelectListener. It then redraws the old and
 * the new selected rows so the marker moves.
 */
package com.welvonex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.model.Token;

import java.util.List;

public class NavigationMenuItemsAdapter extends RecyclerView.Adapter {

	private List<Token> items;
	/**
	 * Starts at 0, so the first entry is shown as selected before any tap.
	 */
	int selectedPosition = 0;
	private ItemSelectListener itemSelectListener;

	class myViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_navigation_menu_title)
		TextView tvName;
		@BindView(R.id.ll_navigation_menu)
		LinearLayout linearLayout;
		@BindView(R.id.view)
		View view;

		myViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);

		}
	}

	public NavigationMenuItemsAdapter(List<Token> itemList) {
		this.items = itemList;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
	                             final int position) {
		Token item = items.get(position);

		holder.itemView.setSelected(selectedPosition == position);

		if (selectedPosition == position) {
			((myViewHolder) holder).view.setVisibility(View.VISIBLE);
		} else {
			((myViewHolder) holder).view.setVisibility(View.GONE);
		}
		((myViewHolder) holder).tvName.setText(item.getTitle());

		// The position is stored as a tag on the row view and read back on click, so a tap uses
		// the position this holder was last bound to.
		holder.itemView.setTag(R.string.position_id, position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int clickedPos = (Integer) holder.itemView.getTag(R.string.position_id);
				// The listener must be set before the first tap, since it is called without a null
				// check.
				itemSelectListener.onItemSelected(clickedPos);
				// refresh the previously and the newly selected rows
				notifyItemChanged(selectedPosition);
				// The old row is refreshed before selectedPosition changes. For example, tapping
				// row 3 while row 0 is selected redraws row 0 without the marker, then row 3 with
				// it.
				selectedPosition = clickedPos;
				notifyItemChanged(selectedPosition);
			}
		});
	}


	public void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	                                                             int viewType) {
		View view;
		view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.raw_navigation_menu_item, parent, false);
		return new myViewHolder(view);
	}

	public interface ItemSelectListener {
		void onItemSelected(int position);
	}
}
