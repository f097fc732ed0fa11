/*
 * Shows the settings screen: a toolbar titled with the settings string and four text rows that
 * each lead somewhere when clicked. onCreateView binds the views, sets up the toolbar, attaches
 * this fragment as the listener of every row and turns on the options menu. onClick picks the
 * action by the clicked view's id: share the app, open notifications for a logged-in user, or open
 * a web content page for about us or contact us.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.AppConstants;
import com.welvonex.util.AppUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.tv_notification)
    TextView tvNotification;

    @BindView(R.id.tv_share_app)
    TextView tvShareApp;

    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;

    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;

    /**
     * The inflated layout, kept in a field and also returned from onCreateView.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        setupDrawerToolbarWhite(toolbar, getResources().getString(R.string.setting_toolbar));
        setupClickListeners();
        // Lets this fragment take part in building the options menu.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Every row gets this fragment as its click listener, so each case in onClick is reached from
     * its row.
     */
    private void setupClickListeners() {
        tvNotification.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvShareApp.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any id not listed here falls through and nothing is done.
        switch (view.getId()) {

            case R.id.tv_share_app:
                AppUtils.shareApp(getActivity());
                break;
            case R.id.tv_notification:
                // A user who is not logged in gets no response from this row.
                if (appPreferences.isLoggedIn()) {
                    navigateTo(new NotificationFragment());
                }
                break;

            case R.id.tv_about_us:
                // About us and contact us both open CMSWebViewFragment; only the page value stored
                // under KEY_CMS_PAGE in its arguments differs.
                CMSWebViewFragment aboutUsFragment = new CMSWebViewFragment();
                Bundle aboutUsArgs = new Bundle();
                aboutUsArgs.putString(AppConstants.KEY_CMS_PAGE, AppConstants.CMS_ABOUT_US);
                aboutUsFragment.setArguments(aboutUsArgs);
                navigateTo(aboutUsFragment);
                break;

            case R.id.tv_contact_us:
                CMSWebViewFragment contactUsFragment = new CMSWebViewFragment();
                Bundle contactUsArgs = new Bundle();
                contactUsArgs.putString(AppConstants.KEY_CMS_PAGE, AppConstants.CMS_CONTACT_US);
                contactUsFragment.setArguments(contactUsArgs);
                navigateTo(contactUsFragment);
                break;
        }
    }
}
