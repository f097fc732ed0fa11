package com.welvonex.ui.Dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Assigns the three bound fields from the given source view. Each lookup names its field in the
 * label passed for error reporting.
 */
public class ChangeMobileNumberDialog_ViewBinding<T extends ChangeMobileNumberDialog> implements Unbinder {
    protected T target;

    public ChangeMobileNumberDialog_ViewBinding(T target, View source) {
        this.target = target;

        // The target's fields stay null until this runs, so the dialog must not touch them before
        // binding.
        target.tvGetOtp = Utils.a(source, R.id.tvGetOtp, "field 'tvGetOtp'", TextView.class);
        target.tilMobile = Utils.a(source, R.id.tilMobile, "field 'tilMobile'", TextInputLayout.class);
        target.etMobile = Utils.a(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    }
}
