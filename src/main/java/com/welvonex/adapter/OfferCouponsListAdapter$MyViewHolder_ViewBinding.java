/*
 * Binds a coupon row holder to its name and description text views and to its card root. On unbind
 * it nulls all three fields and detaches the holder.
 */
package com.welvonex.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class OfferCouponsListAdapter$MyViewHolder_ViewBinding<T extends OfferCouponsListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public OfferCouponsListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOfferName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvOfferName, "field 'tvOfferName'", CustomTextView.class);
    target.tvDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomTextView.class);
    // This must be a CardView, since the adapter attaches a click listener to it right after
    // binding.
    target.cvRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cvRoot, "field 'cvRoot'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an exception.
    this.target = null;

    target.tvOfferName = null;
    target.tvDescription = null;
    target.cvRoot = null;
  }
}
