/*
 * Collects a subject and comment from the user and posts them as feedback to the web service,
 * moving to a success screen when the server answers HTTP 200. onCreateView binds the views, sets
 * up a drawer toolbar and wires the submit button. A click runs validateInput, which calls
 * submitFeedback only when both fields hold text. submitFeedback reads the subject and comment
 * stored by validateInput, so it must run after it.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.Validator;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;
import timber.log.Timber;

/**
 * A fragment which provides user to give feedback about our service
 */
public class FeedBackFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.leave_feedback_tv_submit)
    TextView tvSubmit;

    @BindView(R.id.leave_feedback_et_subject)
    EditText etSubject;

    @BindView(R.id.leave_feedback_et_write_comment)
    EditText etComment;

    /**
     * Trimmed input, set by validateInput and read by submitFeedback.
     */
    String comment = "";

    String subject = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leave_feedback, container, false);
        ButterKnife.bind(this, view);
        setupDrawerToolbarWhite(toolbar, getString(R.string.leave_feedback_toolbar));
        // Applied after the toolbar setup, so this is the colour the title keeps.
        tvToolBarTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.app_white));
        bindListeners();
        return view;
    }

    void bindListeners() {
        tvSubmit.setOnClickListener(this);
    }

    // Navigate to feedback success fragment
    void onFeedbackSent(JSONObject response) {
        // A null body on success leaves the user on this screen with no message.
        if (response != null) {
            navigateTo(new FeedbackSuccessFragment());
        }
    }

    // Validate user input for send feedback
    void validateInput() {
        subject = etSubject.getText().toString().trim();
        comment = etComment.getText().toString().trim();

        // Subject is checked before comment, so only one snackbar shows per attempt.
        if (Validator.isEmpty(subject)) {
            showSnackbar(tvSubmit, getResources().getString(R.string.v_subject), Snackbar.LENGTH_LONG);
        } else if (Validator.isEmpty(comment)) {
            showSnackbar(tvSubmit, getResources().getString(R.string.v_comment), Snackbar.LENGTH_LONG);
        } else {
            submitFeedback();
        }
    }

    // Send feedback
    void submitFeedback() {
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.submitFeedbackPath);
        // Only HTTP_OK navigates; any other status passed to onSuccess is only logged.
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onSuccess(int status, JSONObject response) {
                Timber.d("Success %s", response);
                switch (status) {
                    case HttpURLConnection.HTTP_OK: {
                        onFeedbackSent(response);
                        break;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // The helper's error message is shown in a snackbar anchored to the submit button.
                showSnackbar(tvSubmit, message, 50);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        // The file map stays empty because feedback sends no attachments, but executeRequest takes
        // both maps.
        HashMap<String, File> fileParams = new HashMap<>();

        // Users who are not logged in are sent with userid "0".
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }

        params.put("subject", subject);
        params.put("comment", comment);
        // The request runs through the helper, and results arrive in the listener above.
        requestHelper.executeRequest(params, fileParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leave_feedback_tv_submit: {
                validateInput();
                break;
            }
        }
    }
}
