/*
 * Connects StoreListFragment's view fields to the views of its inflated layout and disconnects
 * them again. The constructor looks up each view by id, checks its type and stores it in the
 * matching package-private field. unbind sets all seven fields to null and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.welvonex.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class StoreListFragment_ViewBinding<T extends StoreListFragment> implements Unbinder {
  protected T target;

  /**
   * A view missing from the layout, or of a different type, makes its lookup throw with the field
   * name in the message.
   */
  public StoreListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.rvStoreList, "field 'rvStoreList'", RecyclerView.class);
    target.no_records = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'no_records'", CustomTextView.class);
    target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvStoreList = null;
    target.no_records = null;
    target.swipeRefreshThings = null;
    target.pbProgress = null;
    target.etSearch = null;
    target.ivClose = null;
    target.rlSearch = null;

    this.target = null;
  }
}
