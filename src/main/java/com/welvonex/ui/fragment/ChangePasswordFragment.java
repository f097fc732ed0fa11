/*
 * Lets the user change their password through old, new and confirm fields. Each field gets a
 * ValidationTextWatcher tied to its TextInputLayout. Tapping save runs validateInputs, and only
 * when it passes does submitChange send the trimmed old and new passwords with the user id. A 200
 * success passes the reply to onPasswordChanged, which leaves this form and opens
 * PasswordChangedSuccessFragment. validateInputs must run before submitChange, because it fills
 * the oldPassword and newPassword fields that the request reads.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;
import timber.log.Timber;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.fragment_change_password_et_old_password)
    EditText etOldPassword;

    @BindView(R.id.fragment_change_password_et_new_password)
    EditText etNewPassword;

    @BindView(R.id.fragment_change_password_et_confirm_password)
    EditText etConfirmPassword;

    @BindView(R.id.fragment_change_password_ti_old_password)
    TextInputLayout tiOldPassword;

    @BindView(R.id.fragment_change_password_ti_new_password)
    TextInputLayout tiNewPassword;

    @BindView(R.id.fragment_change_password_ti_confirm_password)
    TextInputLayout tiConfirmPassword;

    @BindView(R.id.fragment_change_password_tv_save)
    TextView tvSave;


    View rootView;

    /**
     * Trimmed and raw copies of each field, refreshed on every validateInputs call. The raw copies
     * only serve to tell whitespace-only input apart from empty input.
     */
    String oldPassword = "", rawOldPassword = "", newPassword = "", rawNewPassword = "", confirmPassword = "", rawConfirmPassword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the list screens, this view is inflated, bound and set up again on every call.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, rootView);
        setupBackToolbar(toolbar, getResources().getString(R.string.change_password_toolbar));
        setUpListeners();
        return rootView;
    }

    private void onPasswordChanged(JSONObject obj) {
        // A null reply does nothing. Otherwise, when the manager holds any fragment, the top
        // back-stack entry is popped before PasswordChangedSuccessFragment is shown.
        if (obj != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm.getFragments().size() > 0) {
                fm.popBackStack();
            }
            navigateTo(new PasswordChangedSuccessFragment());
        }
    }

    private void setUpListeners() {
        etOldPassword.addTextChangedListener(new ValidationTextWatcher(etOldPassword, tiOldPassword));
        etNewPassword.addTextChangedListener(new ValidationTextWatcher(etNewPassword, tiNewPassword));
        etConfirmPassword.addTextChangedListener(new ValidationTextWatcher(etConfirmPassword, tiConfirmPassword));
        tvSave.setOnClickListener(this);

    }

    public boolean validateInputs() {
        // Checks old, then new, then confirm, and stops at the first failure. A field is rejected
        // if it is only whitespace, empty, or shorter than 6 characters after trimming. Last, the
        // new and confirm values must match.
        oldPassword = etOldPassword.getText().toString().trim();
        confirmPassword = etConfirmPassword.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        rawNewPassword = etNewPassword.getText().toString();
        rawOldPassword = etOldPassword.getText().toString();
        rawConfirmPassword = etConfirmPassword.getText().toString();

        // Example: "   " fails here with the valid-password message, "" fails the next check, and
        // " abc " trims to "abc" and fails the six-character check.
        if (rawOldPassword.length() > 0 && oldPassword.length() == 0) {
            tiOldPassword.setError(getResources().getString(R.string.v_valid_old_password));
            etOldPassword.requestFocus();
        } else if (oldPassword == null || oldPassword.length() == 0) {
            tiOldPassword.setError(getResources().getString(R.string.v_old_password));
            etOldPassword.requestFocus();
        } else if (rawOldPassword.length() > 0 && oldPassword.length() < 6) {
            tiOldPassword.setError(getResources().getString(R.string.v_password_must_be_at_least_six_char_long));
            etOldPassword.requestFocus();
        } else if (rawNewPassword.length() > 0 && newPassword.length() == 0) {
            tiNewPassword.setError(getResources().getString(R.string.v_valid_new_password));
            etNewPassword.requestFocus();
        } else if (newPassword == null || newPassword.length() == 0) {
            tiNewPassword.setError(getResources().getString(R.string.v_new_password));
            etNewPassword.requestFocus();
        } else if (rawNewPassword.length() > 0 && newPassword.length() < 6) {
            tiNewPassword.setError(getResources().getString(R.string.v_password_must_be_at_least_six_char_long));
            etNewPassword.requestFocus();
        } else if (rawConfirmPassword.length() > 0 && confirmPassword.length() == 0) {
            tiConfirmPassword.setError(getResources().getString(R.string.v_valid_confirm_password));
            etConfirmPassword.requestFocus();
        } else if (confirmPassword == null || confirmPassword.length() == 0) {
            tiConfirmPassword.setError(getResources().getString(R.string.v_confirm_password));
            etConfirmPassword.requestFocus();
        } else if (rawConfirmPassword.length() > 0 && confirmPassword.length() < 6) {
            tiConfirmPassword.setError(getResources().getString(R.string.v_password_must_be_at_least_six_char_long));
            etConfirmPassword.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            tiConfirmPassword.setError(getResources().getString(R.string.v_password_and_confirm_password_does_not_match));
            etConfirmPassword.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    public void submitChange() {
        // Sends userid (the stored id, or "0" when not logged in) together with oldpass and
        // newpass, taken from the fields validateInputs filled.
        ApiRequestHelper apiHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.changePasswordPath);
        apiHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int status, String message) {
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int status, JSONObject data) {
                Timber.d("Success %s", data);
                // Any other status reaching onSuccess leaves the form open. Errors appear as a
                // long snackbar on the toolbar.
                if (status == HttpURLConnection.HTTP_OK) {
                    onPasswordChanged(data);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            map.put("userid", appPreferences.getUserId());
        } else {
            map.put("userid", "0");
        }
        map.put("oldpass", oldPassword);
        map.put("newpass", newPassword);

        apiHelper.executeRequest(map);
    }

    @Override
    public void onClick(View v) {
        // Only the save view is registered with this listener, so any other id falls through the
        // switch.
        switch (v.getId()) {
            case R.id.fragment_change_password_tv_save:
                if (validateInputs()) {
                    submitChange();
                }
                break;
        }
    }


}
