/*
 * ButterKnife binding for AdvertisementFragment. The constructor assigns the toolbar, title, list
 * and no-records views from the layout by id, and unbind clears them. A second unbind throws,
 * since the target reference is dropped on the first call.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class AdvertisementFragment_ViewBinding<T extends AdvertisementFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or names a view of another
     * type.
     */
    public AdvertisementFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_advertisement, "field 'rvAd'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'tvNoRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolBarTitle = null;
        target.rvAd = null;
        target.tvNoRecord = null;
    }
}
