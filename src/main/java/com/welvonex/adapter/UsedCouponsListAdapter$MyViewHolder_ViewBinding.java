/*
 * Wires a UsedCouponsListAdapter row's offer name and date CustomTextViews and its brand logo
 * ImageView into the holder, and nulls all three in unbind. unbind works once: the target is
 * cleared first, so a second call throws.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class UsedCouponsListAdapter$MyViewHolder_ViewBinding<T extends UsedCouponsListAdapter.MyViewHolder>
		implements Unbinder {
	protected T target;

	public UsedCouponsListAdapter$MyViewHolder_ViewBinding(T target,
			View view) {
		this.target = target;

		// Throws if the id is absent from the row layout or the view has a different type, and the
		// message names the field.
		target.tvOfferName = Utils.findRequiredViewAsType(view, R.id.tvOfferName,
				"field 'tvOfferName'", CustomTextView.class);
		target.tvTransactionDate = Utils.findRequiredViewAsType(view, R.id.tvTransactionDate,
				"field 'tvTransactionDate'", CustomTextView.class);
		target.ivBrandLogo = Utils.findRequiredViewAsType(view, R.id.ivBrandLogo,
				"field 'ivBrandLogo'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOfferName = null;
		target.tvTransactionDate = null;
		target.ivBrandLogo = null;
	}
}
