package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.welvonex.R;

/**
 * Binds the progress bar view of the progress row by its id.
 */
public class FuelStationRateAndReviewAdapter$ProgressBar_ViewBinding<T extends FuelStationRateAndReviewAdapter.ProgressBar> implements Unbinder {
  protected T target;

  public FuelStationRateAndReviewAdapter$ProgressBar_ViewBinding(T target, View source) {
    this.target = target;

    // The progress bar id must exist in the inflated layout.
    target.progressBar = butterknife.a.b_2.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
