/*
 * Shows a list of options as rows with a name and a checkbox, and keeps each option's selected
 * flag in step with its box. Binding reads the flag into the checkbox. A listener attached once
 * per holder writes each change of the box back to the option at the holder's current adapter
 * position.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.model.Option;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    List<Option> items;
    /**
     * Holds whichever option was bound last; it is overwritten on every bind.
     */
    Option currentItem;
    Context context;

    public FilterAdapter(Context context, List<Option> options) {
        this.items = options;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentItem = items.get(position);
        if (holder instanceof myViewHolder) {
            ((myViewHolder) holder).tvName.setText(currentItem.getName());
            // The box shows the option's own selected flag, also in a recycled row.
            if (currentItem.isSelected()) {
                ((myViewHolder) holder).cbService.setChecked(true);
            } else{
                ((myViewHolder) holder).cbService.setChecked(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_service, parent, false);
        return new myViewHolder(view);
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView tvName;

        @BindView(R.id.cb_service)
        CheckBox cbService;

        public myViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            cbService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition() is read at the moment of the change, so the write goes
                    // to the option the row shows now, not to the one it showed when the holder
                    // was created.
                    items.get(getAdapterPosition()).setSelected(isChecked);
                }
            });
        }
    }
}
