/*
 * Shows a confirmation screen after a review and returns to the home screen when its OK text is
 * tapped.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonex.R;

public class RateAndReviewSuccessFragment extends BaseFragment {
    View rootView;
    @BindView(R.id.tv_password_changed_ok)
    TextView tvOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls reuse it, so the binding is not
        // repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rate_and_review_success, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * The listener is set on tv_password_changed_ok by the view binding.
     */
    @OnClick(R.id.tv_password_changed_ok)
    public void onClick() {
        // navigateTo from the base fragment opens a new HomeFragment.
        navigateTo(new HomeFragment());
    }
}
