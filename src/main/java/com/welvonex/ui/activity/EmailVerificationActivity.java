package com.welvonex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvonex.R;

/**
 * Tells the user that a verification email was sent to the address given in the EMAIL_ADDRESS
 * extra. OK goes to login.
 */
public class EmailVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers put the address under this key, and readArguments reads it back.
     */
    public static String EMAIL_ADDRESS = "email_address";
    @BindView(R.id.activity_thankyou_tv_ok)
    TextView tvOk;
    @BindView(R.id.activity_thankyou_screen_tv_user_name)
    TextView tvUserName;
    /**
     * Stays "" when the extras are null or lack the key.
     */
    String email = "";

    public void readArguments(Bundle bundle) {
        if (bundle != null && bundle.containsKey(EMAIL_ADDRESS)) {
            email = bundle.getString(EMAIL_ADDRESS);
        }
    }

    /**
     * Shares the thank-you layout: the address takes the user name's place, the title carries the
     * message, and the thanks and description lines are hidden.
     */
    void setupViews() {
        tvUserName.setText(email);
        findViewById(R.id.tvThankYou).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.email_verification_sent));
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_thankyou_tv_ok:
                // finish() drops this screen, so Back from login does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_screen);
        // The extras must be read before setupViews, which shows the email.
        readArguments(getIntent().getExtras());
        setupViews();
    }
}
