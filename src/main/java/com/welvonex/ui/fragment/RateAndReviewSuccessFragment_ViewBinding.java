package com.welvonex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Keeps the OK view and sends its clicks to the fragment's onClick.
 */
public class RateAndReviewSuccessFragment_ViewBinding<T extends RateAndReviewSuccessFragment> implements Unbinder {
  protected T target;

  private View okView;

  public RateAndReviewSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.tv_password_changed_ok, "field 'tvOk' and method 'onClick'");
    // Casts the already found view to TextView for the tvOk field.
    target.tvOk = b_2.b(view, R.id.tv_password_changed_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
  }
}
