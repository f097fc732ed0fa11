/*
 * Connects CMSWebViewFragment's webView and toolbar fields to the views with ids web_view_cms and
 * toolbar in the given root view, and sets both back to null on unbind.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class CMSWebViewFragment_ViewBinding<T extends CMSWebViewFragment> implements Unbinder {
    protected T target;

    public CMSWebViewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_cms, "field 'webView'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.toolbar = null;
    }
}
