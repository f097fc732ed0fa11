/*
 * Assigns MessageDialog's title, message and positive-button views from a source view by id, and
 * nulls them on unbind. A missing view or a wrong type makes the constructor fail with the field
 * named. A second unbind throws, because target has already been cleared.
 */
package com.welvonex.ui.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class MessageDialog_ViewBinding<T extends MessageDialog> implements Unbinder {
    protected T target;

    public MessageDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.tvPositiveButton, "field 'tvPositiveButton'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind stop at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.tvPositiveButton = null;
    }
}
