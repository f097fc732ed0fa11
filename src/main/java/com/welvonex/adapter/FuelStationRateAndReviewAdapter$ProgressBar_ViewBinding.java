/*
 * Binds the loading row holder's one progress bar field by finding it in the row view when the
 * binding is built, and sets that field back to null on unbind.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.welvonex.R;

public class FuelStationRateAndReviewAdapter$ProgressBar_ViewBinding<T extends FuelStationRateAndReviewAdapter.ProgressBar> implements Unbinder {
  protected T target;

  public FuelStationRateAndReviewAdapter$ProgressBar_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call on the same binding throws instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
