/*
 * Connects the seven view fields of LocationSearchDialogFrag to the views of an inflated layout,
 * and later detaches them. The constructor looks up each view by its resource id and casts it to
 * the field's type. unbind forgets the fragment and sets every field back to null, so it can run
 * only once for each binding.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class LocationSearchDialogFrag_ViewBinding<T extends LocationSearchDialogFrag> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws as soon as the id is absent from source or the view has another type, and
   * the message names the field. A layout missing any of these ids therefore cannot be bound, and
   * fields assigned before the failing one stay set.
   */
  public LocationSearchDialogFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'ivClear'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.tvApply = null;
    target.ivClear = null;
    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;
  }

}
