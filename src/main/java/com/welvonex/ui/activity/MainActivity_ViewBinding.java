/*
 * Connects a MainActivity's view fields to the views in a layout and routes clicks on the login
 * and logout rows to its onClick. The constructor looks up each view by id, assigns it to the
 * target and keeps the two clickable views. unbind clears the target's fields and those listeners,
 * and may run only once per binding.
 */
package com.welvonex.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View logoutView;

  private View loginView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.slideMenu, "field 'navigationView'", NavigationView.class);
    target.rvNavigationMenuItems = Utils.findRequiredViewAsType(source, R.id.rv_navigation_menu_items, "field 'rvNavigationMenuItems'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    logoutView = view;
    // A debouncing listener forwards the click to the activity's shared onClick, which tells the
    // two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onClick'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.rvNavigationMenuItems = null;
    target.llLogout = null;
    target.llLogin = null;

    // Listeners are removed from the kept views so they no longer reach the activity after
    // unbinding.
    logoutView.setOnClickListener(null);
    logoutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
