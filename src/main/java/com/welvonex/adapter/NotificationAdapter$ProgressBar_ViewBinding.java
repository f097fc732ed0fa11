package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.welvonex.R;

/**
 * Binds the progress bar of the notification footer.
 */
public class NotificationAdapter$ProgressBar_ViewBinding<T extends NotificationAdapter.ProgressBar> implements Unbinder {
  protected T target;

  public NotificationAdapter$ProgressBar_ViewBinding(T target, View source) {
    this.target = target;

    // The progressBar id must be present in layout_progress_bar.
    target.progressBar = butterknife.a.b_2.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
