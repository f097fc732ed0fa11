/*
 * Binds the filter row holder to its layout. The constructor finds the required name TextView and
 * service CheckBox in the row view, and unbind() nulls both fields and the target, throwing if
 * called twice.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class FilterAdapter$myViewHolder_ViewBinding<T extends FilterAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public FilterAdapter$myViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.name, "field 'tvName'", TextView.class);
    target.cbService = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cb_service, "field 'cbService'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.cbService = null;

    this.target = null;
  }
}
