/*
 * Builds a one-button message dialog through chained setters that only store values. onCreate,
 * which runs when the dialog is first shown, copies those values into the bound views. Every
 * setter must therefore be called before show(), and later calls do not change what is on screen.
 * The message goes through HighlightTextBuilder so the highlightText substring is drawn in the app
 * black colour. A tap on the positive button reaches the listener with a which value of 0 but does
 * not dismiss the dialog, so the listener has to do that.
 */
package com.welvonex.ui.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.widgets.HighlightTextBuilder;

public class MessageDialog extends AlertDialog implements View.OnClickListener {
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPositiveButton)
    TextView tvPositiveButton;
    /**
     * Lets the back key cancel the dialog; onCreate turns off outside-touch cancelling separately.
     */
    private boolean cancelable = true;
    private DialogInterface.OnClickListener positiveButtonListener;
    private String title, message, positiveButtonText;
    private String highlightText ="";

    public MessageDialog(Context context) {
        super(context, R.style.DialogWithAnimation);
        
    }

    public MessageDialog setTitleText(String pTitle) {
        this.title = pTitle;
        return this;
    }

    public MessageDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveButtonText = text;
        positiveButtonListener = listener;
        return this;
    }

    public MessageDialog setHighlightText(String text) {
        highlightText = text;
        return this;
    }
    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvPositiveButton:
                if (positiveButtonListener != null) {
                    positiveButtonListener.onClick(this, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_message);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        // A null title or message leaves the layout's own text in place.
        if (title != null)
            tvTitle.setText(title);

        if (message != null)
            tvMessage.setText(new HighlightTextBuilder(message)
                    .colorSubstring(highlightText,
                            ContextCompat.getColor(getContext(), R.color.app_black)));


        if (positiveButtonText != null)
            tvPositiveButton.setText(positiveButtonText);
        // With no listener the button is hidden entirely, so a dialog built without
        // setPositiveButton has no button at all.
        tvPositiveButton.setVisibility(positiveButtonListener != null ?
                View.VISIBLE : View.GONE);
        tvPositiveButton.setOnClickListener(this);
    }
}
