package com.welvonex.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds each annotated view field of the fragment by its layout id.
 */
public class LocationSearchDialogFrag_ViewBinding<T extends LocationSearchDialogFrag> implements Unbinder {
  protected T target;

  /**
   * Each lookup names its field so a missing or wrongly typed view fails with that field's name;
   * all seven ids must exist in the inflated layout.
   */
  public LocationSearchDialogFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = b_2.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvApply = b_2.a(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvClear = b_2.a(source, R.id.clear, "field 'tvClear'", ImageView.class);
    target.ivBack = b_2.a(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = b_2.a(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = b_2.a(source, R.id.pager_view, "field 'viewPager'", ViewPager.class);
  }

}
