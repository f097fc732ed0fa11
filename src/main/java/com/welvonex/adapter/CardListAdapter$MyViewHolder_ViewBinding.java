/*
 * Binds the card row holder to its layout. The constructor finds four required views (two
 * CustomTextViews, an ImageView and a LinearLayout) in the row view and stores them on the holder,
 * and unbind() nulls them and the target.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.welvonex.R;
import com.welvonex.widgets.CustomTextView;

public class CardListAdapter$MyViewHolder_ViewBinding<T extends CardListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public CardListAdapter$MyViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with a message naming the
    // quoted field.
    target.tvCardNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvCardNumber, "field 'tvCardNumber'", CustomTextView.class);
    target.tvExpiry = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvExpiry, "field 'tvExpiry'", CustomTextView.class);
    target.ivCardBrand = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivCardBrand, "field 'ivCardBrand'", ImageView.class);
    target.llRoot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCardNumber = null;
    target.tvExpiry = null;
    target.ivCardBrand = null;
    target.llRoot = null;

    this.target = null;
  }
}
