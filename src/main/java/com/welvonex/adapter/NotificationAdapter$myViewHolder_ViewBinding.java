/*
 * Gives the notification row holder its title and time text views from the inflated row. It nulls
 * both fields on unbind so the holder stops referencing them.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class NotificationAdapter$myViewHolder_ViewBinding<T extends NotificationAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public NotificationAdapter$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Either id missing from the row, or found on a view that is not a TextView, fails with the
    // quoted field name.
    target.notificationTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notificationTitle'", TextView.class);
    target.notificationTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTitle = null;
    target.notificationTime = null;
  }
}
