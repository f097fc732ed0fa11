/*
 * Assigns CMSWebViewActivity's web view and toolbar from a source view by id, failing with the
 * field named if either is missing or of another type. unbind nulls both fields and throws if
 * called a second time.
 */
package com.welvonex.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class CMSWebViewActivity_ViewBinding<T extends CMSWebViewActivity> implements Unbinder {
    protected T target;

    public CMSWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_cms, "field 'webView'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.toolbar = null;
    }
}
