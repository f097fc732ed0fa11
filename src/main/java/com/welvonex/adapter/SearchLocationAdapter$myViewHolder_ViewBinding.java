/*
 * Binds the holder's tvName field to the tv_title view inside a SearchLocationAdapter row, and
 * releases that reference in unbind, following ButterKnife's Unbinder contract. unbind may run
 * only once per binding.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class SearchLocationAdapter$myViewHolder_ViewBinding<T extends SearchLocationAdapter.myViewHolder>
		implements Unbinder {
	protected T target;

	public SearchLocationAdapter$myViewHolder_ViewBinding(T target,
			View view) {
		this.target = target;

		target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_title,
				"field 'tvName'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is dropped before the field is cleared, so a second unbind call fails at the
		// check above.
		this.target = null;

		target.tvName = null;
	}
}
