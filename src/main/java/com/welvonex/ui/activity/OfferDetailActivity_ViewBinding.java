/*
 * Binds the six views of the offer detail screen to an OfferDetailActivity's fields and releases
 * them. The constructor must run after the layout is set, because every lookup searches the given
 * root view. unbind clears the fields and the stored target.
 */
package com.welvonex.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class OfferDetailActivity_ViewBinding<T extends OfferDetailActivity> implements Unbinder {
  protected T target;

  public OfferDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOfferName = Utils.findRequiredViewAsType(source, R.id.tvOfferName, "field 'tvOfferName'", TextView.class);
    target.tvActivationDate = Utils.findRequiredViewAsType(source, R.id.tvActivationDate, "field 'tvActivationDate'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryDate, "field 'tvExpiryDate'", TextView.class);
    // The layout id tbOfferDetailTabBar differs in case from the field name tbOfferDetailTabbar,
    // so renaming either one means updating this line.
    target.tbOfferDetailTabbar = Utils.findRequiredViewAsType(source, R.id.tbOfferDetailTabBar, "field 'tbOfferDetailTabbar'", TabLayout.class);
    target.vpOfferDetail = Utils.findRequiredViewAsType(source, R.id.vpOfferDetail, "field 'vpOfferDetail'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfferName = null;
    target.tvActivationDate = null;
    target.tvExpiryDate = null;
    target.tbOfferDetailTabbar = null;
    target.vpOfferDetail = null;
    target.toolbar = null;
  }
}
