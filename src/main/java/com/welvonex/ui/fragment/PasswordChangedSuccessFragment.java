/*
 * Shows a confirmation after a password change. Its layout is inflated and bound only on the first
 * onCreateView and reused after that, and tapping OK navigates to the profile screen.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonex.R;

/**
 * Shown after the password is changed; its only action goes back to the profile.
 */
public class PasswordChangedSuccessFragment extends BaseFragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_password_changed_success, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @OnClick({R.id.tv_password_changed_ok})
    public void onClick() {
        // Builds a new MyProfileFragment on each tap and hands it to navigateTo.
        navigateTo(new MyProfileFragment());
    }
}
