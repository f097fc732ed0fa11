/*
 * Confirms a card with a one-time code that is sent by text message to a mobile number. Intent
 * extras give the number, a verification type and the card number. A five-minute countdown hides
 * the resend link until it ends. The code can be typed in or filled from an incoming SMS, and is
 * then posted with the card number; a 200 reply leads, after one second, to a fresh MainActivity
 * task. Tapping the number opens a dialog to change it, and the code is then resent to the new
 * number.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;
import com.welvonex.ui.Dialogs.ChangeMobileNumberDialog;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.sms.SmsListener;
import com.sms.SmsHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class OtpVerificationActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.tvMobileNo)
    TextView tvMobileNo;
    @BindView(R.id.otpView)
    PinEntryEditText otpView;
    @BindView(R.id.tvVerify)
    TextView tvVerify;
    String mobileNo = "";
    String updatedMobileNo = "";
    String cardNumber = "";
    int verificationType;
    private SmsHelper smsReader;

    /**
     * @param context
     * @param mobileNo This method starts a new activity
     *                from any activity in the project
     */
    public static void launch(Activity context, String mobileNo, int verificationType, String cardNumber) {
        // The extra keys are plain strings that must match the ones read in readArguments.
        Intent i = new Intent(context, OtpVerificationActivity.class);
        i.putExtra("mobileNo", mobileNo);
        i.putExtra("verificationType", verificationType);
        i.putExtra("cardNumber", cardNumber);
        context.startActivity(i);
    }


    private void readArguments(Bundle arguments) {
        if (arguments != null && arguments.containsKey("mobileNo")) {
            // The number is also written into tvMobileNo, and resendOtp sends that view's text,
            // not this field.
            mobileNo = arguments.getString("mobileNo", "");
            tvMobileNo.setText(mobileNo);
        }
        if (arguments != null && arguments.containsKey("verificationType")) {
            verificationType = arguments.getInt("verificationType");
        }
        if (arguments != null && arguments.containsKey("cardNumber")) {
            cardNumber = arguments.getString("cardNumber");
        }
    }


    private void setupListeners() {
        // The timer starts before the arguments are read; both need only the views bound in
        // onCreate.
        startCountdownTimer();
        readArguments(getIntent().getExtras());
        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace counts as empty and shows the prompt instead of
                // sending a request.
                if (!otpView.getText().toString().trim().isEmpty()) {
                    verifyOtp();
                } else {
                    showMessage(getString(R.string.please_enter_otp));
                }
            }
        });
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });

        tvMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ChangeMobileNumberDialog(OtpVerificationActivity.this).setOnSubmitListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new number is shown on screen, and the resend request sends the code
                        // to the number shown.
                        updatedMobileNo = ChangeMobileNumberDialog.getMobileNumber();
                        // If the entry is empty, the dialog stays open and nothing is resent.
                        if (updatedMobileNo != null && !updatedMobileNo.trim().isEmpty()) {
                            tvMobileNo.setText(updatedMobileNo);
                            resendOtp();
                            dialog.dismiss();
                        }
                    }
                }).show();

            }
        });

        // SmsHelper is created here, during onCreate, so it exists before onStart and before any
        // permission result uses it.
        smsReader = new SmsHelper(this, new SmsListener<String>() {
            @Override
            public void onMessage(String message) {
                // All digits in the message are joined together, so "Code 4821, valid 5 min"
                // becomes "48215", and verifyOtp runs at once.
                otpView.setText(message.replaceAll("[^0-9]", ""));
                verifyOtp();
            }
        });
    }

    private void startCountdownTimer() {

        // Runs for 300000 ms (five minutes) with a tick every 1000 ms. Every call starts a new
        // timer.
        new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole minutes and leftover seconds without padding; for example, 125000 ms
                // left gives "2 : 5".
                tvTimer.setText(String.valueOf(millisUntilFinished / 60000).concat(" : ").concat(String.valueOf((millisUntilFinished % 60000) / 1000)));
                // Every tick hides the resend link and shows the timer, so a restarted countdown
                // hides the link again.
                tvResend.setVisibility(View.GONE);
                tvTimer.setVisibility(View.VISIBLE);

            }

            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                tvResend.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    /**
     * Asks for a new code for the number now shown and for the card. On a 200 reply it shows the
     * server message and restarts the countdown; errors appear in a long snackbar on the number
     * view.
     */
    private void resendOtp() {
        ApiRequestHelper helper = new ApiRequestHelper(OtpVerificationActivity.this, ApiEndpoints.sendOtpPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showSnackbar(tvMobileNo, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showMessage(response.optString("message"));
                    startCountdownTimer();
                }

            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", session.getString("userId"));
        params.put("mobile", tvMobileNo.getText().toString());
        // Spaces are removed before sending, so "1234 5678" is sent as "12345678".
        params.put("card_number", cardNumber.replace(" ", ""));
        helper.executeRequest(params);
    }

    private void verifyOtp() {
        // Sends the card number and the trimmed code; only a 200 reply moves on.
        ApiRequestHelper helper = new ApiRequestHelper(OtpVerificationActivity.this, ApiEndpoints.addCardVerificationPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showSnackbar(tvMobileNo, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showMessage(response.optString("message"));
                    // The one-second delay lets the server message show before the screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(OtpVerificationActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK makes MainActivity the only
                            // activity in a new task, and the isCardList extra is passed to it.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isCardList", true);
                            startActivity(i);
                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", session.getString("userId"));
        params.put("card_number", cardNumber.replace(" ", ""));
        params.put("otp", otpView.getText().toString().trim());
        helper.executeRequest(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        ButterKnife.bind(this);
        setupToolbarTitle(getString(R.string.otp_verification));
        setupListeners();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so that SmsHelper sees the outcome of permission requests.
        smsReader.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading starts in onStart and stops in onStop, so codes are picked up only while the
        // screen is visible.
        smsReader.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsReader.stop();
    }


}
