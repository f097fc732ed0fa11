/*
 * Binds the progress-row holder of RateAndReviewAdapter. The constructor finds the progress bar by
 * id in the row and stores it in the holder. unbind sets that field back to null and throws if the
 * binding was already cleared.
 */
package com.welvonex.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class RateAndReviewAdapter$ProgressBar_ViewBinding<T extends RateAndReviewAdapter.ProgressBar>
        implements Unbinder {
    protected T target;

    public RateAndReviewAdapter$ProgressBar_ViewBinding(T target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
