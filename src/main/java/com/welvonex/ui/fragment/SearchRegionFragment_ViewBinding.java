/*
 * Connects the region search fragment to its list, no-record text and search box, and releases
 * them again. The constructor looks up each view by id and required type and stores it in the
 * target. unbind nulls those three fields and the target, so a binding is released once and a
 * second unbind throws.
 */
package com.welvonex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.welvonex.widgets.CustomEditText;

// Generated class from Butter Knife. 默认生成的类。
public class SearchRegionFragment_ViewBinding<T extends SearchRegionFragment> implements Unbinder {
    protected T target;

    public SearchRegionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws, naming the field, when the layout lacks the id or the view is of
        // another type.
        target.rvRegion = Utils.findRequiredViewAsType(source, R.id.rv_region, "field 'rvRegion'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
        target.etRegionSearch = Utils.findRequiredViewAsType(source, R.id.et_search_region, "field 'etRegionSearch'", CustomEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRegion = null;
        target.tvNoRecord = null;
        target.etRegionSearch = null;

        this.target = null;
    }
}
