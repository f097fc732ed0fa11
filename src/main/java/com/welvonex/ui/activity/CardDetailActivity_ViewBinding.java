/*
 * Wires the five detail views of a CardDetailActivity from a root view into its fields, and clears
 * them again on unbind.
 */
package com.welvonex.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class CardDetailActivity_ViewBinding<T extends CardDetailActivity> implements Unbinder {
	protected T target;

	/**
	 * Each lookup finds the view by id under source and casts it to the field's type. The required
	 * lookup throws if the id is missing, naming the field in its message.
	 */
	public CardDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
		target.tvActivationDate = Utils.findRequiredViewAsType(source, R.id.tvActivationDate, "field 'tvActivationDate'", TextView.class);
		target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryDate, "field 'tvExpiryDate'", TextView.class);
		target.tbCardDetailTabBar = Utils.findRequiredViewAsType(source, R.id.tbCardDetailTabBar, "field 'tbCardDetailTabBar'", TabLayout.class);
		target.vpCardDetail = Utils.findRequiredViewAsType(source, R.id.vpCardDetail, "field 'vpCardDetail'", ViewPager.class);

	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails fast because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCardNumber = null;
		target.tvActivationDate = null;
		target.tvExpiryDate = null;
		target.tbCardDetailTabBar = null;
		target.vpCardDetail = null;

	}
}
