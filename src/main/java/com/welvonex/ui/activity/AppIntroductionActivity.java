/*
 * Shows the intro pages in a pager with a line indicator and offers two ways out. Skip opens
 * MainActivity and login opens LoginActivity, and both finish this activity so back does not
 * return to the intro. onCreate sets the session's isFirstTime flag to false as soon as the intro
 * appears, before any button is tapped.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvonex.R;
import com.welvonex.adapter.IntroPagerAdapter;
import com.viewpagerindicator.LinePageIndicator;

public class AppIntroductionActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    LinePageIndicator mIndicator;

    @BindView(R.id.tv_intro_skip)
    TextView tvSkip;
    @BindView(R.id.tv_intro_login)
    TextView tvLogin;

    @OnClick({R.id.tv_intro_skip, R.id.tv_intro_login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_intro_skip:
                startActivity(new Intent(AppIntroductionActivity.this, MainActivity.class));
                finish();
                break;

            case R.id.tv_intro_login:
                startActivity(new Intent(AppIntroductionActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction);

        // The adapter is set before the indicator is attached, because the indicator reads the
        // pager's adapter when it is attached.
        pager.setAdapter(new IntroPagerAdapter(this));
        session.putBoolean("isFirstTime", false);
        mIndicator.setViewPager(pager);
    }
}
