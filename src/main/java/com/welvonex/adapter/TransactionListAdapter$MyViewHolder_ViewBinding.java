/*
 * Wires the four CustomTextViews of a TransactionListAdapter row (litres, date, amount and station
 * name) into the holder's fields, and nulls them again in unbind. A second unbind call throws,
 * because target is cleared before the fields.
 */
package com.welvonex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class TransactionListAdapter$MyViewHolder_ViewBinding<T extends TransactionListAdapter.MyViewHolder>
		implements Unbinder {
	protected T target;

	public TransactionListAdapter$MyViewHolder_ViewBinding(T target,
			View view) {
		this.target = target;

		// Each lookup throws if the id is missing from the row layout or the view is not a
		// CustomTextView, and the message names the field.
		target.tvLtrsValue = Utils.findRequiredViewAsType(view, R.id.tvLtrsValue,
				"field 'tvLtrsValue'", CustomTextView.class);
		target.tvTransactionDate = Utils.findRequiredViewAsType(view, R.id.tvTransactionDate,
				"field 'tvTransactionDate'", CustomTextView.class);
		target.tvAmount = Utils.findRequiredViewAsType(view, R.id.tvAmount, "field 'tvAmount'",
				CustomTextView.class);
		target.tvFuelStationName = Utils.findRequiredViewAsType(view, R.id.tvFuelStationName,
				"field 'tvFuelStationName'", CustomTextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLtrsValue = null;
		target.tvTransactionDate = null;
		target.tvAmount = null;
		target.tvFuelStationName = null;
	}
}
