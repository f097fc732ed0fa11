/*
 * Finds the rating fragment's toolbar, title, rating bar, review text and submit view by id and
 * assigns them to its fields. It fails at once if a view is missing or has the wrong type. unbind
 * sets all five fields back to null.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class FuelStationRatingFragment_ViewBinding<T extends FuelStationRatingFragment> implements Unbinder {
  protected T target;

  public FuelStationRatingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // No listeners are attached here; the fragment sets its own click handler on the submit view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_rating_ratingbar, "field 'ratingBar'", RatingBar.class);
    target.etRating = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_rating_et_rating, "field 'etRating'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.fragment_fuel_station_rating_tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target acts as the bound flag: once it is null, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.ratingBar = null;
    target.etRating = null;
    target.tvSubmit = null;

  }
}
