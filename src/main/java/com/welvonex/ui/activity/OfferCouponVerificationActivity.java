/*
 * Collects a PIN for redeeming an offer coupon and submits it with the store, offer, card and
 * coupon ids. A caller launches the screen through start, which packs the ids, title and
 * description into the intent. onCreate reads them back and wires the Done and Cancel buttons. On
 * a 200 response the screen shows the server message, waits two seconds and opens
 * ThankYouActivity, then finishes once that returns RESULT_OK.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.welvonex.R;
import com.welvonex.util.AppConstants;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class OfferCouponVerificationActivity extends BaseActivity implements View.OnClickListener {

    //@formatter:off
    @BindView(R.id.tvCouponTitle) TextView tvCouponTitle ;
    @BindView(R.id.tvDescriptions) TextView tvDescriptions ;
    @BindView(R.id.otpView) PinEntryEditText otpView;
    @BindView(R.id.tvCancel) TextView tvCancel;
    @BindView(R.id.tvDone) TextView tvDone;
    //@formatter:on
    String couponId = "";
    String storeId = "";
    String offerId = "";
    String cardId = "";
    String couponTitle = "";
    String couponDescription = "";

    /**
     * The coupon id travels as an int and is turned into a string on arrival. Request code 1 lets
     * the caller recognise the result.
     */
    public static void start(Activity activity, String storeId, String cardId, String offerId, int
            couponId, String title, String desc) {

        Intent offerCouponIntent = new Intent(activity, OfferCouponVerificationActivity.class);
        offerCouponIntent.putExtra("couponId", couponId);
        offerCouponIntent.putExtra(AppConstants.KEY_OFFER_ID, offerId);
        offerCouponIntent.putExtra(AppConstants.KEY_STORE_ID, storeId);
        offerCouponIntent.putExtra(AppConstants.KEY_CARD_ID, cardId);
        offerCouponIntent.putExtra("title", title);
        offerCouponIntent.putExtra("desc", desc);
        activity.startActivityForResult(offerCouponIntent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_offer_coupans_now);
        ButterKnife.bind(this);
        setupToolbarTitle(getString(R.string.sreRedeemNow));
        readIntentExtras();
        bindListeners();
    }

    private void bindListeners() {

        tvDone.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    //@formatter:off
    private void readIntentExtras() {

        readExtras(getIntent().getExtras());
    }

    /**
     * The four ids are taken only when all their keys are present; otherwise they stay empty and
     * are sent that way. Title and description are read independently and shown as soon as they
     * are found.
     */
    private void readExtras(Bundle bundle) {
        //couponId
        if(bundle != null && bundle.containsKey("couponId") && bundle.containsKey(AppConstants.KEY_OFFER_ID) &&
                bundle.containsKey(AppConstants.KEY_STORE_ID) && bundle.containsKey(AppConstants.KEY_CARD_ID)) {

            // A coupon id of 42 becomes "42"; a missing int would become "0", but the key check
            // above rules that out.
            couponId = String.valueOf(bundle.getInt("couponId", 0));
            offerId = bundle.getString(AppConstants.KEY_OFFER_ID, "");
            storeId = bundle.getString(AppConstants.KEY_STORE_ID, "");
            cardId = bundle.getString(AppConstants.KEY_CARD_ID, "");
        }

        if (bundle != null && bundle.containsKey("title")) {

           couponTitle = bundle.getString("title", "");
           tvCouponTitle.setText(couponTitle);
        }

        if (bundle != null && bundle.containsKey("desc")) {

            couponDescription = bundle.getString("desc", "");
            tvDescriptions.setText(couponDescription);
        }
    }
    //@formatter:on

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Matches the ThankYouActivity launch in verifyOtp, so a successful redemption closes this
        // screen as well.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvCancel:

                finish();
                break;

            case R.id.tvDone:

                // Only emptiness is checked here; any non-empty PIN is left for the server to
                // judge.
                if (!otpView.getText().toString().isEmpty())
                    verifyOtp();
                else
                    showMessage(getString(R.string.strPleaseEnterValidOtp));
                break;
        }
    }

    private void verifyOtp() {

        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.redeemCouponPath);

        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {

                Timber.d("Success %s", jsonObject);

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showMessage(jsonObject.optString("message"));
                    // The two-second delay leaves the server message visible before
                    // ThankYouActivity opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(OfferCouponVerificationActivity.this,
                                    ThankYouActivity.class);
                            intent.putExtra(ThankYouActivity.fromKey, 1);
                            startActivityForResult(intent, 1);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message) {

                // Error text from the request is shown as is. A success callback with a status
                // other than 200 shows nothing.
                showMessage(message);
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is read from the session under the "userId" key and sent together with the
        // entered PIN and the ids read at start-up.
        params.put("userid", session.getString("userId"));
        params.put("store_id", storeId);
        params.put("coupon_id", couponId);
        params.put("m_pin", otpView.getText().toString());
        params.put("offer_id", offerId);
        params.put("card_id", cardId);

        apiRequestHelper.executeRequest(params);
    }
}
