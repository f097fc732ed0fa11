/*
 * Lets a user type a card number, spaces it into groups while typing, and sends it to the add-card
 * endpoint when the activate button is tapped. onCreate binds the views and calls setupListeners,
 * which attaches a validating text watcher, the spacing logic and the button click. The click runs
 * validateCardNumber, and input that passes goes on to submitCardNumber. The response then either
 * opens a MessageDialog naming the rejected card or moves on to OtpVerificationActivity with the
 * session's mobile number and the card number.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.ui.Dialogs.MessageDialog;
import com.welvonex.util.AppConstants;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tilCardNumber)
    TextInputLayout tilCardNumber;

    @BindView(R.id.etCardNumber)
    EditText etCardNumber;

    @BindView(R.id.btnActivateCard)
    TextView btnActivateCard;



    private boolean isDeleting;
    private int previousLength;

    /**
     * Starts this screen from the given activity without extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddCardActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The length check counts the spaces the formatter inserts, since trim only strips leading and
     * trailing blanks. The formatted '1234 5678 9012 3456' is 19 characters and passes, while
     * '1234 5678 9012' (14) gets the card-number error. Each failure sets the error on
     * tilCardNumber and focuses the field; only input that passes reaches submitCardNumber.
     */
    private void validateCardNumber() {
        if (etCardNumber.getText().toString().trim().isEmpty()) {
            tilCardNumber.setError(getResources().getString(R.string.v_empty_card_number));
            etCardNumber.requestFocus();
        }

        else if (etCardNumber.getText().toString().trim().length() < 17) {
            tilCardNumber.setError(getResources().getString(R.string.v_card_number));
            etCardNumber.requestFocus();
        }

        else {
            submitCardNumber();
        }
    }

    /**
     * Posts card_number with every space removed, so '1234 5678 9012 3456' is sent as
     * '1234567890123456', together with the session's user id. onError shows the server message,
     * and onSuccess acts only on HTTP 200.
     */
    private void submitCardNumber() {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(AddCardActivity.this, ApiEndpoints.addCardPath);
        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String message) {
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseJson) {
                Timber.d("Success %s", responseJson);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // optString does not throw when is_valid is absent. Only an explicit N or n
                    // shows the invalid-card dialog; every other value, a missing one included,
                    // goes on to OTP verification.
                    if (responseJson.optString("is_valid").equalsIgnoreCase("N")) {

                        // The message embeds the trimmed card number, and the same string is
                        // passed as the highlight, so it shows in colour inside the sentence. The
                        // Okay listener dismisses the dialog itself, since MessageDialog does not.
                        new MessageDialog(AddCardActivity.this).setTitleText(getString(R.string.invalid_card))
                                .setMessage(getString(R.string.your_card).concat(" ").concat(etCardNumber.getText().toString().trim()).concat(" ").concat(getString(R.string.is_invalid_please_reenter_valid_number)))
                                .setHighlightText(etCardNumber.getText().toString().trim())
                                .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    } else
                        OtpVerificationActivity.launch(AddCardActivity.this,session.getString("mobilenumber")
                        , AppConstants.OTP_TYPE_ADD_CARD,etCardNumber.getText().toString().trim());
                }
            }

            @Override
            public void onFinish() {
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("card_number", etCardNumber.getText().toString().replace(" ", ""));
        params.put("userid", session.getUserId());
        apiRequestHelper.executeRequest(params);
    }

    void setupListeners() {

        etCardNumber.addTextChangedListener(new ValidationTextWatcher(etCardNumber,tilCardNumber));

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                isDeleting = previousLength > charSequence.length();
                // The counter is a one-element array because the anonymous key listener can only
                // capture effectively final locals but must update it. Every text change installs
                // a fresh key listener, setOnKeyListener keeps only the newest, and each starts
                // its counter at this change's count of inserted characters.
                final int[] editTextCharPreviousCount = {count};
                // Adds or removes a space after each group of four digits while typing
                etCardNumber.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Delete keys skip the spacing step, and returning false below lets every
                        // key through to normal handling.
                        if (keyCode == KeyEvent.KEYCODE_DEL) {

                        } else {
                            StringBuilder sb = new StringBuilder();
                            // When '1234' has been typed (length 4) and the counter is not above
                            // that length, a space is appended to give '1234 ' and the cursor
                            // moves to the end. The same happens at lengths 9 and 14, which
                            // separates the groups of four with single spaces.
                            if (editTextCharPreviousCount[0] <= etCardNumber.getText().toString().length() && (etCardNumber.getText().toString().length() == 4 || etCardNumber.getText().toString().length() == 9 || etCardNumber.getText().toString().length() == 14)
                                    || etCardNumber.getText().toString().length() == 19) {

                                String s = etCardNumber.getText().toString() + " ";
                                etCardNumber.setText(s);
                                etCardNumber.setSelection(etCardNumber.getText().length());
                            } else if (editTextCharPreviousCount[0] >= etCardNumber.getText().toString().length() && (etCardNumber.getText().toString().length() == 4 || etCardNumber.getText().toString().length() == 9 || etCardNumber.getText().toString().length() == 14 || etCardNumber.getText().toString().length() == 19)) {

                                // When the counter is at least the current length at a boundary,
                                // the last character is dropped instead, so '1234' becomes '123',
                                // and the cursor returns to the end.
                                String s = etCardNumber.getText().toString().substring(0, etCardNumber.getText().toString().length() - 1);
                                etCardNumber.setText(s);

                                etCardNumber.setSelection(etCardNumber.getText().length());


                            }
                            // Records the length after any change so the next key press compares
                            // against it.
                            editTextCharPreviousCount[0] = etCardNumber.getText().toString().length();

                        }
                        return false;
                    }
                });
                if (!isDeleting) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnActivateCard.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnActivateCard:
                validateCardNumber();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        setupToolbarTitle(getString(R.string.add_new_card));
        // Runs only after ButterKnife.bind, because setupListeners uses the bound views.
        setupListeners();
    }


}
