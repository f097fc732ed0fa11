/*
 * Keeps at most one LoadingDialog of its own on screen for a context: showProgress dismisses any
 * visible one before showing a new one.
 */
package com.welvonex.util;

import android.content.Context;

public class ProgressHelper {

    Context context;
    LoadingDialog dialog;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showProgress(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null or empty message uses the constructor without text.
        if (message != null && message.length() > 0) {
            dialog = new LoadingDialog(context, message);
        } else {
            dialog = new LoadingDialog(context);
        }
        dialog.show();
    }

}
