/*
 * Connects the station search fragment to the list, the no-record text and the search box of its
 * layout, and disconnects them again. The constructor finds each view by id and required type and
 * stores it in the target's field. unbind nulls those fields and the target, so each binding is
 * single-use and a second unbind throws.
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
public class SearchLocationFragment_ViewBinding<T extends SearchLocationFragment> implements Unbinder {
    protected T target;

    public SearchLocationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw with the field named in
        // the message.
        target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
        target.etLocationSearch = Utils.findRequiredViewAsType(source, R.id.etLocationSearch, "field 'etLocationSearch'", CustomEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvLocation = null;
        target.tvNoRecord = null;
        target.etLocationSearch = null;

        this.target = null;
    }
}
