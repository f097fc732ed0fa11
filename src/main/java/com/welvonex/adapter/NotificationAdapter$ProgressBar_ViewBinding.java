/*
 * Attaches the loading row holder to its progress bar view when created and drops that reference
 * on unbind.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.welvonex.R;

public class NotificationAdapter$ProgressBar_ViewBinding<T extends NotificationAdapter.ProgressBar> implements Unbinder {
  protected T target;

  public NotificationAdapter$ProgressBar_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // An unbound binding has a null target, so it throws if unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
