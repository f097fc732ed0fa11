/*
 * Shows a dialog, which the user cannot dismiss, for entering a mobile number and tapping a
 * get-OTP control. onCreate inflates the layout, binds the views and routes that tap to onClick.
 * onClick runs validateMobileNumber and then calls the submit listener with this dialog and a
 * which value of 0. A number that passes validation is stored in a static field, and callers read
 * it back through getMobileNumber. The listener must be set with setOnSubmitListener before the
 * tap, because without one the tap does nothing.
 */
package com.welvonex.ui.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;

public class ChangeMobileNumberDialog extends AlertDialog implements View.OnClickListener {
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.tilMobile)
    TextInputLayout tilMobile;
    @BindView(R.id.tvGetOtp)
    TextView tvGetOtp;

    /**
     * Holds the last number that passed validation; because the field is static, every instance
     * shares it and it outlives the dialog.
     */
    private static String mobileNumber;
    /**
     * Stays false, so onCreate turns off both the back key and outside taps as ways to dismiss the
     * dialog.
     */
    private boolean cancelable = false;
    private DialogInterface.OnClickListener submitListener;
    private Context context;

    public ChangeMobileNumberDialog(Context context) {
        super(context, R.style.DialogWithAnimation);
        this.context = context;
    }

    public static String getMobileNumber() {
        return mobileNumber;
    }

    public ChangeMobileNumberDialog setOnSubmitListener(DialogInterface.OnClickListener pListener) {
        submitListener = pListener;
        return this;
    }

    /**
     * Accepts the trimmed text only if its length is 8 to 15 inclusive. A 7- or 16-character entry
     * gets the invalid-mobile error, and an empty one gets the empty-mobile error. Each failure
     * puts the error on tilMobile and focuses the field; only a success overwrites mobileNumber.
     */
    public void validateMobileNumber() {
        if (etMobile.getText().toString().trim().isEmpty()) {
            tilMobile.setError(context.getString(R.string.validation_empty_mobile));
            etMobile.requestFocus();
        } else if (etMobile.getText().toString().trim().length() < 8) {
            tilMobile.setError(context.getString(R.string.validation_invalid_mobile));
            etMobile.requestFocus();
        } else if (etMobile.getText().toString().trim().length() > 15) {
            tilMobile.setError(context.getString(R.string.validation_invalid_mobile));
            etMobile.requestFocus();
        } else {
            mobileNumber = etMobile.getText().toString().trim();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvGetOtp:
                if (submitListener != null) {
                    validateMobileNumber();
                    submitListener.onClick(this, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_mobile_number);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Binding has to come before the next line, which uses tvGetOtp.
        ButterKnife.bind(this);
        tvGetOtp.setOnClickListener(this);
    }
}
