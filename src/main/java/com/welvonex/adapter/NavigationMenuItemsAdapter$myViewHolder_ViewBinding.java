package com.welvonex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

/**
 * Binds the menu row views by id.
 */
public class NavigationMenuItemsAdapter$myViewHolder_ViewBinding<T extends NavigationMenuItemsAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public NavigationMenuItemsAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = butterknife.a.b_2.a(source, R.id.tv_navigation_menu_title, "field 'tvName'", TextView.class);
    target.linearLayout = butterknife.a.b_2.a(source, R.id.ll_navigation_menu, "field 'linearLayout'", LinearLayout.class);
    // The indicator is looked up with no class argument, so any view type with this id is
    // accepted.
    target.view = butterknife.a.b_2.a(source, R.id.view, "field 'view'");
  }
}
