/*
 * Collects a name, email, password and mobile number, checks them in a fixed order and, once all
 * pass, posts them with the device token to the register endpoint. onCreate binds the views and
 * wires the listeners. A tap on the register text runs validateForm, which copies the trimmed
 * inputs into the shared string fields that registerUser then sends. A 200 response opens the
 * thank-you screen with the name and closes this screen, while an error is shown in a snackbar.
 * The other taps open the terms page, switch to login or go back.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.AppConstants;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.HttpURLConnection;
import java.util.HashMap;

import timber.log.Timber;

import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_registration_iv_back)
    ImageView ivBack;

    @BindView(R.id.activity_registration_et_full_name)
    EditText etFullName;

    @BindView(R.id.activity_registration_et_email)
    EditText etEmail;

    @BindView(R.id.activity_registration_et_mobile)
    EditText etMobile;

    @BindView(R.id.activity_registration_et_password)
    EditText etPassword;

    @BindView(R.id.activity_registration_tv_terms_and_condition)
    TextView tvTermsAndCondition;

    @BindView(R.id.activity_registration_tv_login)
    TextView tvLogin;

    @BindView(R.id.activity_registration_tv_registration)
    TextView tvRegistration;

    @BindView(R.id.activity_registration_ti_full_name)
    TextInputLayout tiFullName;

    @BindView(R.id.activity_registration_ti_email)
    TextInputLayout tiEmail;

    @BindView(R.id.activity_registration_ti_mobile)
    TextInputLayout tiMobile;

    @BindView(R.id.activity_registration_ti_password)
    TextInputLayout tiPassword;

    /**
     * Hold the trimmed inputs from the last validateForm call; registerUser sends them and its
     * success callback reads fullName, so they must be filled before a request is made.
     */
    String fullName = "", email = "", password = "", mobile = "";

    /**
     * Builds a request helper for the register endpoint, attaches the callbacks, then sends the
     * form as string pairs; onStart and onFinish do nothing here.
     */
    private void registerUser() {

        ApiRequestHelper mApiRequest = new ApiRequestHelper(this, ApiEndpoints.registerPath);
        mApiRequest.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showSnackbar(tvRegistration, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Only a 200 status moves on; any other success status leaves the user on this
                // screen.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Intent intent = new Intent(RegistrationActivity.this, ThankYouActivity.class);
                    intent.putExtra(ThankYouActivity.userNameKey, fullName);
                    startActivity(intent);
                    // Finishing removes registration from the back stack, so Back from the
                    // thank-you screen does not return to the filled form.
                    finish();
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        hashMap.put("password", password);
        hashMap.put("full_name", fullName);
        hashMap.put("mobile_number", mobile);
        // The device field carries the Firebase instance token; device type and country code are
        // fixed values, not user input.
        hashMap.put("device_id", FirebaseInstanceId.getInstance().getToken());
        hashMap.put("device_type", "A");
        hashMap.put("country_code", "+968");
        mApiRequest.executeRequest(hashMap);
    }

    /**
     * Must run after ButterKnife.bind, since it uses every bound view. All four clickable views
     * share this activity as listener and are told apart by id in onClick.
     */
    void setupListeners() {
        // OR-ing in the underline flag keeps the paint flags the text view already had.
        tvTermsAndCondition.setPaintFlags(tvTermsAndCondition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        etFullName.addTextChangedListener(new ValidationTextWatcher(etFullName, tiFullName));
        etEmail.addTextChangedListener(new ValidationTextWatcher(etEmail, tiEmail));
        etPassword.addTextChangedListener(new ValidationTextWatcher(etPassword, tiPassword));
        etMobile.addTextChangedListener(new ValidationTextWatcher(etMobile, tiMobile));
        tvTermsAndCondition.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegistration.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting that layout's error
     * and focusing its field; registerUser is called only when every check passes. Values are
     * trimmed first, so a password typed as '  abc12  ' counts as 5 characters and fails the
     * six-character minimum.
     */
    void validateForm() {
        fullName = etFullName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        if (Validator.isEmpty(fullName)) {
            tiFullName.setError(getResources().getString(R.string.v_full_name));
            etFullName.requestFocus();
        } else if (Validator.isEmpty(email)) {
            tiEmail.setError(getResources().getString(R.string.v_email));
            etEmail.requestFocus();
        } else if (!Validator.isValidEmail(email)) {
            tiEmail.setError(getResources().getString(R.string.v_valid_email));
            etEmail.requestFocus();
        } else if (password.length() > 0 && password.length() == 0) {
            tiPassword.setError(getResources().getString(R.string.v_valid_password));
            etPassword.requestFocus();
        } else if (Validator.isEmpty(password)) {
            tiPassword.setError(getResources().getString(R.string.v_password));
            etPassword.requestFocus();
        } else if (password.length() > 0 && password.length() < 6) {
            tiPassword.setError(getResources().getString(R.string.v_valid_password_length));
            etPassword.requestFocus();
        } else if (Validator.isEmpty(mobile)) {
            tiMobile.setError(getResources().getString(R.string.v_mobile_number));
            etMobile.requestFocus();
        } else if (mobile.length() > 0 && mobile.length() < 8) {
            tiMobile.setError(getResources().getString(R.string.v_valid_mobile_number));
            etMobile.requestFocus();
        } else if (mobile.length() > 0 && mobile.length() > 8) {
            tiMobile.setError(getResources().getString(R.string.v_valid_mobile_number));
            etMobile.requestFocus();
        } else {
            registerUser();
        }
    }

    /**
     * Dispatches on the clicked view's id: terms opens a web page over this screen, login replaces
     * it, register validates and back goes to onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_registration_tv_terms_and_condition:
                Intent intent = new Intent(this, CMSWebViewActivity.class);
                intent.putExtra(AppConstants.KEY_CMS_PAGE, AppConstants.CMS_TERMS_AND_CONDITIONS);
                startActivity(intent);
                break;
            case R.id.activity_registration_tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.activity_registration_tv_registration:
                validateForm();
                break;
            case R.id.activity_registration_iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind so the view lookups find their ids, and bind must
        // come before setupListeners.
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        setupListeners();
    }
}
