/*
 * Connects the three view fields of ChangeMobileNumberDialog to views found by id in a source
 * view, and clears them on unbind. The constructor fails, naming the field in its message, when a
 * required view is missing or has another type. unbind works only once, since it nulls target
 * first and throws when called again.
 */
package com.welvonex.ui.Dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ChangeMobileNumberDialog_ViewBinding<T extends ChangeMobileNumberDialog> implements Unbinder {
    protected T target;

    public ChangeMobileNumberDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvGetOtp = Utils.findRequiredViewAsType(source, R.id.tvGetOtp, "field 'tvGetOtp'", TextView.class);
        target.tilMobile = Utils.findRequiredViewAsType(source, R.id.tilMobile, "field 'tilMobile'", TextInputLayout.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGetOtp = null;
        target.tilMobile = null;
        target.etMobile = null;
    }
}
