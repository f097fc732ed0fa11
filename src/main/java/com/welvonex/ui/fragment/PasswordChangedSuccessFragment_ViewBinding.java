/*
 * Connects the OK view of the password-changed screen to the fragment's onClick through a
 * debouncing listener, and unbind removes that listener again. No fields are bound, only the
 * click, so the found view is kept to detach it later.
 */
package com.welvonex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Wires the OK view to onClick on the target fragment.
 */
public class PasswordChangedSuccessFragment_ViewBinding<T extends PasswordChangedSuccessFragment> implements Unbinder {
  protected T target;

  private View viewTvOk;

  public PasswordChangedSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the message names the method that needs
    // it.
    view = Utils.findRequiredView(source, R.id.tv_password_changed_ok, "method 'onClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of detaching twice.
    this.target = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
