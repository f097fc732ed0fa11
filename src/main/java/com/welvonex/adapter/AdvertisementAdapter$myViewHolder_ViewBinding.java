/*
 * Binds the advertisement row holder to its layout. The constructor looks up four required views
 * inside the row view and assigns them to the holder's fields, and unbind() sets them back to
 * null.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvonex.R;

public class AdvertisementAdapter$myViewHolder_ViewBinding<T extends AdvertisementAdapter.myViewHolder> implements Unbinder {
  protected T target;

  public AdvertisementAdapter$myViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type.
    target.ivImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llMain = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.ivVideo = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.llMain = null;
    target.ivVideo = null;
    target.tvTitle = null;

    this.target = null;
  }
}
