/*
 * Shows a full-screen splash, sets the app locale from the session, and after 2500 ms replaces
 * itself with the main screen for a logged-in returning user or with the introduction otherwise.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.welvonex.R;
import com.welvonex.util.AppUtils;

public class SplashActivity extends BaseActivity {

    private void openActivity(Class<?> targetActivityClass) {
        Intent intent = new Intent(this, targetActivityClass);
        // Clearing the task and starting a new one leaves the target as the only activity, so Back
        // cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void scheduleNavigation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A first launch goes to the introduction whatever the login state.
                if (session.isFirstLaunch()) {
                    openActivity(AppIntroductionActivity.class);
                } else {
                    if (session.isLoggedIn()) {
                        openActivity(MainActivity.class);
                    } else {
                        openActivity(AppIntroductionActivity.class);
                    }
                }
            }
        }, 2500);
    }

    public void applyFullscreen() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // immersive sticky mode with hidden status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(4871);
        }
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The locale comes from the session value stored under 'isLogin', defaulting to 'en'.
        AppUtils.setLocale(this, session.getStringOrDefault("isLogin", "en"));
        applyFullscreen();
        scheduleNavigation();
    }

    /**
     * Left empty so Back is ignored while the splash waits.
     */
    @Override
    public void onBackPressed() {

    }
}
