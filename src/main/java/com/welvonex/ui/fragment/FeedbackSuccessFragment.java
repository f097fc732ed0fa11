/*
 * Shows a confirmation screen after feedback is sent. Its only action is a tap on the OK text,
 * which replaces this screen with the home screen.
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

public class FeedbackSuccessFragment extends BaseFragment {

    View rootView;

    @BindView(R.id.tv_password_changed_ok)
    TextView tvOk;

    public FeedbackSuccessFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // The view is inflated and bound only on the first call. Later calls return the same
            // cached view, so the bindings made here stay attached to it.
            rootView = inflater.inflate(R.layout.fragment_feedback_success, container, false);
            ButterKnife.bind(this, rootView);

        }
        return rootView;
    }

    @OnClick({R.id.tv_password_changed_ok})
    public void onClick() {
        navigateTo(new HomeFragment());
    }
}
