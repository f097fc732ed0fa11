/*
 * Connects the confirmation fragment to its layout. It finds the OK text view, stores it in the
 * fragment's field and routes its clicks to the fragment's onClick; unbind undoes both steps.
 */
package com.welvonex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;

public class FeedbackSuccessFragment_ViewBinding<T extends FeedbackSuccessFragment> implements Unbinder {
  protected T target;

  private View viewTvOk;

  public FeedbackSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_password_changed_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_password_changed_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // The debouncing listener ignores taps that come in quick succession, so a burst of clicks
    // leads to a single navigation.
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
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;

    // Removing the listener drops the view's reference to the fragment.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;

  }
}
