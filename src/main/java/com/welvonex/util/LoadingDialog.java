/*
 * A non-cancelable loading dialog using the custom_progressdialog layout and an optional message
 * line, shown over an undimmed, transparent window.
 */
package com.welvonex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonex.R;

public class LoadingDialog extends AlertDialog {
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context, String msg) {
        super(context);
        this.message = msg;
    }

    public LoadingDialog(Context context) {
        super(context);

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void show() {

        try {
            // The custom layout is set after super.show because showing an AlertDialog first
            // creates it and installs its own content, which would replace a layout set earlier.
            super.show();

            super.setCancelable(false);
            super.setCanceledOnTouchOutside(false);
            if (!TextUtils.isEmpty(message)) {
                // has message to display
                setContentView(R.layout.custom_progressdialog);

                messageView = (TextView) findViewById(R.id.appinfo_progressbar_text);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);

            } else {
                // no message
                setContentView(R.layout.custom_progressdialog);

            }
            // remove the dimming behind the dialog
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setBackgroundDrawableResource(R.color.transperent);


        } catch (Exception e) {
            // A failure anywhere in showing or setup, such as a window error when the activity is
            // gone, is printed and swallowed, so callers never see it.
            e.printStackTrace();
        }

    }
}
