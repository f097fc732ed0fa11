/*
 * Wires the four views of a StoreListAdapter row into its holder. The store name goes into a
 * CustomTextView, the address into a TextView, and the logo and favourite icon into ImageViews.
 * unbind clears all four fields and may be called only once.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class StoreListAdapter$MyViewHolder_ViewBinding<T extends StoreListAdapter.MyViewHolder>
		implements Unbinder {
	protected T target;

	public StoreListAdapter$MyViewHolder_ViewBinding(T target,
			View view) {
		this.target = target;

		// findRequiredViewAsType throws if an id is absent from the row layout or the view has
		// another type; the quoted field name appears in that error.
		target.tvStoreName = Utils.findRequiredViewAsType(view, R.id.tvStoreName,
				"field 'tvStoreName'", CustomTextView.class);
		target.tvStoreAddress = Utils.findRequiredViewAsType(view, R.id.tvStoreAddress,
				"field 'tvStoreAddress'", TextView.class);
		target.ivStoreLogo = Utils.findRequiredViewAsType(view, R.id.ivStoreLogo,
				"field 'ivStoreLogo'", ImageView.class);
		target.ivFavorite = Utils.findRequiredViewAsType(view, R.id.ivFavorite,
				"field 'ivFavorite'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so a repeat call fails at the check above.
		this.target = null;

		target.tvStoreName = null;
		target.tvStoreAddress = null;
		target.ivStoreLogo = null;
		target.ivFavorite = null;
	}
}
