/*
 * Fills AddCardActivity's card-number layout, its field and the activate button from a source view
 * by id, and nulls them on unbind. The constructor fails, naming the field, when a view is missing
 * or has another type. unbind clears target before the fields, so a second call throws instead of
 * touching the activity again.
 */
package com.welvonex.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
    protected T target;

    public AddCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tilCardNumber = Utils.findRequiredViewAsType(source, R.id.tilCardNumber, "field 'tilCardNumber'", TextInputLayout.class);
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
        target.btnActivateCard = Utils.findRequiredViewAsType(source, R.id.btnActivateCard, "field 'btnActivateCard'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilCardNumber = null;
        target.etCardNumber = null;
        target.btnActivateCard = null;
    }
}
