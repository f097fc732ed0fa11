/*
 * Wires the title text, the container layout and a plain marker view of a navigation menu row into
 * its holder, and clears all three on unbind.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class NavigationMenuItemsAdapter$myViewHolder_ViewBinding<T extends NavigationMenuItemsAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public NavigationMenuItemsAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_navigation_menu_title, "field 'tvName'", TextView.class);
    target.linearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_navigation_menu, "field 'linearLayout'", LinearLayout.class);
    // This one uses the untyped findRequiredView because the field is a plain View.
    target.view = butterknife.internal.Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.tvName = null;
    target.linearLayout = null;
    target.view = null;
  }
}
