/*
 * Looks up the toolbar, the notification list and the no-record text in the inflated view and
 * assigns them to the fragment's fields of the same names; unbind sets those fields back to null.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Assigns each bound view of the notification screen to the fragment field of the same name.
 */
public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
    protected T target;

    public NotificationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'tvNoRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvNotification = null;
        target.tvNoRecord = null;
    }
}
