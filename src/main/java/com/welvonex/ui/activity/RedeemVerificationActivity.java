/*
 * Confirms a point redemption with a one-time code. Intent extras give the points, title,
 * description, package id, card id and redeem-point id; the screen shows the first three, starts a
 * five-minute countdown and listens for SMS codes. Done posts the code with the three ids, and a
 * 200 reply opens a dialog whose button returns RESULT_OK and closes the screen. Resend asks for a
 * new code and replaces the redeem-point id with the one in the reply, so later verifications use
 * it.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;
import com.welvonex.ui.Dialogs.MessageDialog;
import com.welvonex.util.AppConstants;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.sms.SmsListener;
import com.sms.SmsHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class RedeemVerificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvTagLine)
    TextView tvTagLine;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.otpView)
    PinEntryEditText otpView;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    String points = "";
    String title = "";
    String description = "";
    int packageId;
    int redeemPointId;
    String cardId = "";
    private SmsHelper smsReader;
    /**
     * Elapsed-realtime stamp of the last accepted Done tap; it stays zero until the first one.
     */
    private long lastDoneClickTime = 0;

    private void readArguments(Bundle arguments) {
        // The six values are read only when points, title and desc are all present; otherwise
        // every field keeps its default. The redeem-point key is spelled "redeemPointid".
        if (arguments != null && arguments.containsKey("points") && arguments.containsKey("title") && arguments.containsKey("desc")) {
            // The points arrive as an int and are kept as text; for example, 250 becomes "250".
            points = String.valueOf(arguments.getInt("points", 0));
            title = arguments.getString("title", "");
            description = arguments.getString("desc", "");
            packageId = arguments.getInt("packageId", 0);
            cardId = arguments.getString(AppConstants.KEY_CARD_ID, "");
            redeemPointId = arguments.getInt("redeemPointid", 0);
        }
    }

    private void showSuccessDialog(String message) {
        new MessageDialog(this)
                .setTitleText(getString(R.string.strCongratulations))
                .setMessage(message)
                .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The empty result intent only tells a caller that started this screen for
                        // a result that it succeeded.
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                })
                .show();
    }

    private void setupClickListeners() {
        tvDone.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvResend.setOnClickListener(this);
    }

    private void initViews() {
        // The arguments are read before the labels are filled, because the labels use them.
        startCountdownTimer();
        readArguments(getIntent().getExtras());
        // Shows the count, a space, then the points label; for example, "250 " followed by that
        // string.
        tvPoints.setText(points.concat(" " + getString(R.string.strPoints)));
        tvTagLine.setText(title);
        tvDesc.setText(description);


        smsReader = new SmsHelper(this, new SmsListener<String>() {
            @Override
            public void onMessage(String message) {
                // Non-digits are dropped, so "OTP 7391" becomes "7391", and verification starts
                // right away without the Done tap or its three-second guard.
                otpView.setText(message.replaceAll("[^0-9]", ""));
                verifyOtp();
            }
        });

    }

    private void startCountdownTimer() {
        // Uses the same five-minute countdown with one-second ticks; for example, 61000 ms left
        // shows "1 : 1". The resend link reappears only when the countdown ends.
        new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimer.setText(String.valueOf(millisUntilFinished / 60000).concat(" : ").concat(String.valueOf((millisUntilFinished % 60000) / 1000)));
                tvResend.setVisibility(View.GONE);
                tvTimer.setVisibility(View.VISIBLE);

            }

            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                tvResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvResend:
                resendOtp();
                break;
            case R.id.tvDone:
                if (!otpView.getText().toString().isEmpty()) {
                    // Ignore repeated taps within three seconds
                    if (SystemClock.elapsedRealtime() - lastDoneClickTime < 3000L) {
                        return;
                    }
                    verifyOtp();
                    // The stamp is taken after verifyOtp starts the request. With an accepted tap
                    // at 10.0 s, the next one is accepted at 13.0 s or later, and taps in between
                    // are dropped.
                    lastDoneClickTime = SystemClock.elapsedRealtime();
                } else {
                    showMessage(getString(R.string.strPleaseEnterValidOtp));
                }
                break;
        }
    }

    private void verifyOtp() {
        // Posts the trimmed code with the package, card and redeem-point ids. Errors show as a
        // message, and only a 200 reply opens the success dialog.
        ApiRequestHelper helper = new ApiRequestHelper(RedeemVerificationActivity.this, ApiEndpoints.redeemVerificationPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showSuccessDialog(response.optString("message"));
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The userid comes from the session key "userId" with no guest fallback, while resendOtp
        // sends "0" for guests.
        params.put("userid", session.getString("userId"));
        params.put("otp", otpView.getText().toString().trim());
        params.put("package_id", String.valueOf(packageId));
        params.put("card_id", cardId);
        params.put("redeempoint_id", String.valueOf(redeemPointId));
        helper.executeRequest(params);
    }

    private void resendOtp() {
        // Requests a new code for the card and package, sending guests as user "0".
        ApiRequestHelper helper = new ApiRequestHelper(RedeemVerificationActivity.this, ApiEndpoints.redeemPointPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showMessage(response.optString("message"));
                    // optInt returns 0 when the reply has no redeempoint_id, and that 0 is what
                    // the next verifyOtp sends.
                    redeemPointId = response.optInt("redeempoint_id");
                    startCountdownTimer();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        if (session.isLoggedIn()) {
            params.put("userid", session.getUserId());
        } else {
            params.put("userid", "0");
        }
        params.put("card_id", cardId);
        params.put("package_id", String.valueOf(packageId));
        helper.executeRequest(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_now);
        ButterKnife.bind(this);
        setupToolbarTitle(getString(R.string.sreRedeemNow));
        // initViews must run first because it creates smsReader, which onStart uses right after
        // onCreate.
        initViews();
        setupClickListeners();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsReader.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Code reading runs only between onStart and onStop.
        smsReader.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsReader.stop();
    }


}
