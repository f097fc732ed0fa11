/*
 * Binds the holder's tvName field to the tv_title view inside a SearchRegionAdapter row and clears
 * it in unbind. Calling unbind a second time throws, because target is set to null first.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class SearchRegionAdapter$myViewHolder_ViewBinding<T extends SearchRegionAdapter.myViewHolder>
		implements Unbinder {
	protected T target;

	public SearchRegionAdapter$myViewHolder_ViewBinding(T target,
			View view) {
		this.target = target;

		target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_title,
				"field 'tvName'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvName = null;
	}
}
