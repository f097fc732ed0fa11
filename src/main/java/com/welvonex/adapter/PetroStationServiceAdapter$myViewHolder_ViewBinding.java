/*
 * Connects a PetroStationServiceAdapter row holder to its row's views. The constructor looks up
 * the image and name views by id and stores them in the holder. unbind clears those fields again.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class PetroStationServiceAdapter$myViewHolder_ViewBinding<T extends PetroStationServiceAdapter.myViewHolder>
        implements Unbinder {
    protected T target;

    public PetroStationServiceAdapter$myViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvName = null;
    }
}
