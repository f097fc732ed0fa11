/*
 * Fills the settings fragment's toolbar, title and four row fields from its layout, and empties
 * them later. The constructor finds each view by id and expected type and writes it into the
 * target. unbind sets all six fields and the target to null, so it works once and throws if called
 * again.
 */
package com.welvonex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

// Generated class from Butter Knife. 默认生成的类。
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks the binding as already
     * released.
     */
    protected T target;

    public SettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or the view is of
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.tvShareApp = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'tvShareApp'", TextView.class);
        target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvToolBarTitle = null;
        target.tvNotification = null;
        target.tvShareApp = null;
        target.tvAboutUs = null;
        target.tvContactUs = null;

        this.target = null;
    }
}
