/*
 * Binds the OK text of RateAndReviewSuccessFragment and routes its clicks to the fragment's
 * onClick. unbind drops the field and the listener.
 */
package com.welvonex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RateAndReviewSuccessFragment_ViewBinding<T extends RateAndReviewSuccessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View okView;

  public RateAndReviewSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_password_changed_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_password_changed_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // The debouncing listener ignores a second click that arrives before clicks are re-enabled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;

    // Removing the listener stops the view from calling a fragment that has been unbound.
    okView.setOnClickListener(null);
    okView = null;
  }
}
