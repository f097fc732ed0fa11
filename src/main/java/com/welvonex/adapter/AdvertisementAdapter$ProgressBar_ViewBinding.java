/*
 * Binds the progress-bar row holder of AdvertisementAdapter to its layout. The constructor finds
 * the required progressBar view and stores it on the holder, and unbind() clears that field and
 * the target.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.welvonex.R;

public class AdvertisementAdapter$ProgressBar_ViewBinding<T extends AdvertisementAdapter.ProgressBar> implements Unbinder {
  protected T target;

  public AdvertisementAdapter$ProgressBar_ViewBinding(T target, View view) {
    this.target = target;

    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    this.target = null;
  }
}
