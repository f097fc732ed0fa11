/*
 * Connects ComingSoonFragment's toolbar field to the view with id toolbar in the given root, and
 * sets it back to null on unbind. A second unbind throws IllegalStateException, because target is
 * already null by then.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ComingSoonFragment_ViewBinding<T extends ComingSoonFragment> implements Unbinder {
    protected T target;

    public ComingSoonFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
