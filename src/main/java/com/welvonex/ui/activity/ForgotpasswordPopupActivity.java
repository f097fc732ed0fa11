package com.welvonex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvonex.R;

/**
 * Confirms that a password reset email was sent. The single OK closes it.
 */
public class ForgotpasswordPopupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_thankyou_tv_ok)
    TextView tvOk;

    /**
     * Shares the thank-you layout: only the title, carrying the message, and OK are shown.
     */
    void setupViews() {
        findViewById(R.id.tvThankYou).setVisibility(View.GONE);
        findViewById(R.id.activity_thankyou_screen_tv_user_name).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.password_reset_sent));
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_thankyou_tv_ok:
                // Only closes, which returns to the screen that opened it; it does not start login
                // as EmailVerificationActivity does.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_screen);
        // setupViews looks up views, so it must run after setContentView.
        setupViews();
    }
}
