/*
 * Confirmation screen whose mode comes from the integer extra under fromKey. A value of 1 shows a
 * redemption-success message with a tappable assistance line and a Close button, and leaving
 * returns RESULT_OK to the caller. Any other value, including a missing extra, shows a thank-you
 * message with OK, and leaving opens LoginActivity. readArguments fills the fields from the intent
 * before setupViews applies them to the bound views, and the OK button and Back both follow the
 * same two exits.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;

public class ThankYouActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys that callers must use when starting this screen.
     */
    public static String userNameKey = "user_name", fromKey = "from";
    @BindView(R.id.activity_thankyou_tv_ok)
    TextView tvOk;
    @BindView(R.id.activity_thankyou_screen_tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tvThankYou)
    TextView tvThankYou;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    String userName = "";
    /**
     * -1 until read; only the value 1 selects the redemption mode.
     */
    int sourceType = -1;

    /**
     * A null bundle or a missing key leaves the defaults: an empty name and source -1.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(userNameKey)) {
                userName = bundle.getString(userNameKey);
            }
            if (bundle.containsKey(fromKey)) {
                sourceType = bundle.getInt(fromKey);
            }
        }
    }

    void setupViews() {
        tvUserName.setText(userName);
        tvOk.setOnClickListener(this);
        // The listener is attached in both modes, but tvDesc is visible only when sourceType is 1.
        tvDesc.setOnClickListener(this);
        if (sourceType == 1) {

            tvThankYou.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.strRedemptionSuccess));
            tvDesc.setText(getString(R.string.strForAssistanceCall));
            tvOk.setText(getString(R.string.close));
        } else {
            tvThankYou.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
            tvOk.setText(getString(R.string.ok));
        }

    }

    /**
     * Back takes the same two exits as the OK button in onClick.
     */
    @Override
    public void onBackPressed() {
        // super runs last: finish sends the result set so far, so the result must be set first.
        if (sourceType == 1) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_thankyou_tv_ok:
                if (sourceType == 1) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.tvDesc:
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only prefills the fixed assistance number; the user still has to
                // place the call.
                intent.setData(Uri.parse("tel:800 000 00"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_screen);
        ButterKnife.bind(this);
        // Arguments are read before setupViews because the views are filled from userName and
        // sourceType.
        readArguments(getIntent().getExtras());
        setupViews();
    }
}
