/*
 * Collects an email address, checks it locally, and asks the server to start a password reset. A
 * click on Submit validates the trimmed text and stores it in the email field. Only then is the
 * request sent, and it reads that field. A 200 result opens a confirmation screen and closes this
 * one.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.activity_forgot_password_iv_back)
	ImageView ivBack;
	@BindView(R.id.activity_forgot_password_ti_email)
	TextInputLayout tiEmail;
	@BindView(R.id.activity_forgot_password_et_email)
	EditText etEmail;
	@BindView(R.id.activity_forgot_password_tv_signin)
	TextView tvSignIn;
	@BindView(R.id.activity_forgot_password_tv_submit)
	TextView tvSubmit;

	/**
	 * Holds the last submitted address, trimmed; submitForm writes it just before
	 * requestPasswordReset reads it.
	 */
	String email = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		ButterKnife.bind(this);

		setupListeners();
	}

	//API CALL_______________________________________________________________________
	private void requestPasswordReset() {
		// On a 200 result this screen finishes after starting the confirmation, so Back does not
		// return to the form. Errors appear as a snackbar anchored on the submit button.
		ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.forgotPasswordPath);
		apiRequestHelper.setJsonResponseListener(new ResponseListener() {
			@Override
			public void onStart() {
				// loading started
			}

			@Override
			public void onError(int statusCode, String error) {
				// error occurred, add snackbar
				showSnackbar(tvSubmit, error, 50);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				Timber.d("Success %s", jsonObject);

				if (statusCode == HttpURLConnection.HTTP_OK) {
					Intent intent = new Intent(ForgotPasswordActivity.this, ForgotpasswordPopupActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFinish() {
				// loading ended
			}
		});
		HashMap<String, String> params = new HashMap<>();
		params.put("email", email);


		apiRequestHelper.executeRequest(params);
	}

	void setupListeners() {
		etEmail.addTextChangedListener(new ValidationTextWatcher(etEmail, tiEmail));

		tvSignIn.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}


	/**
	 * Checks run in order and stop at the first failure. An empty field and a malformed address
	 * each get their own error string on the input layout, and focus returns to the field either
	 * way.
	 */
	void submitForm() {
		email = etEmail.getText().toString().trim();

		if (Validator.isEmpty(email)) {
			tiEmail.setError(getResources().getString(R.string.v_email));
			etEmail.requestFocus();
		} else if (!Validator.isValidEmail(email)) {
			tiEmail.setError(getResources().getString(R.string.v_valid_email));
			etEmail.requestFocus();
		} else {
			requestPasswordReset();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_forgot_password_tv_submit:
				submitForm();
				break;

			case R.id.activity_forgot_password_iv_back:
				onBackPressed();
				break;

			// Sign-in opens the login screen and finishes this one, while the back icon uses the
			// normal back handling; other ids are ignored.
			case R.id.activity_forgot_password_tv_signin:
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;

			default:
				break;
		}
	}
}
