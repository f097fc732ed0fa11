/*
 * Signs a user in with email and password, then branches on whether the account's email is
 * verified. A click on Login validates the trimmed inputs, resets the stored login state and posts
 * the credentials with the device's Firebase token; a 200 response goes to handleLoginResponse.
 * Verified users are saved to the session, get an expiry reminder scheduled and land on the main
 * screen in a cleared task. Unverified users see a dialog that can request a new verification
 * email, using the id kept from the login response.
 */
package com.welvonex.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.Logger;
import com.welvonex.util.ExpiryReminder;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	// Login screen views
	@BindView(R.id.activity_login_ti_email)
	TextInputLayout tiEmail;
	@BindView(R.id.activity_login_ti_password)
	TextInputLayout tiPassword;
	@BindView(R.id.activity_login_et_email)
	EditText etEmail;
	@BindView(R.id.activity_login_et_password)
	EditText etPassword;
	@BindView(R.id.activity_login_tv_forgot_password)
	TextView tvForgotPassword;
	@BindView(R.id.activity_login_tv_registration)
	TextView tvRegister;
	@BindView(R.id.activity_login_tv_login)
	TextView tvLogin;
	@BindView(R.id.activity_login_iv_back)
	ImageView ivBack;

	/**
	 * Trimmed values from the last attemptLogin; requestLogin reads them, and resendVerification
	 * later reuses email.
	 */
	String password = "", email = "";
	/**
	 * Set from the login response only when the email is unverified, and sent as userid by
	 * resendVerification; otherwise it stays 0.
	 */
	int userId = 0;

	//region onCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		ButterKnife.bind(this);
		setupListeners();
	}
	//endregion onCreate

	//API related Requests________________________________________________
	private void requestLogin() {
		// Errors appear as a long snackbar on the login button; a status other than 200 reaching
		// onSuccess is logged and dropped.
		ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.loginPath);
		apiRequestHelper.setJsonResponseListener(new ResponseListener() {
			@Override
			public void onStart() {
				// loading started
			}

			@Override
			public void onError(int statusCode, String error) {
				// error occurred, add snackbar
				showSnackbar(tvLogin, error, Snackbar.LENGTH_LONG);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				Timber.d("Success %s", jsonObject);
				if (statusCode == HttpURLConnection.HTTP_OK) {
					handleLoginResponse(jsonObject);
				}
			}

			@Override
			public void onFinish() {
				// loading ended
			}
		});

		HashMap<String, String> params = new HashMap<>();
		params.put("email", email);
		params.put("password", password);
		// device_id is the Firebase Instance ID token, and device_type is the fixed code "A".
		params.put("device_id", FirebaseInstanceId.getInstance().getToken());
		Log.e("deviceId", "=>" + FirebaseInstanceId.getInstance().getToken());
		params.put("device_type", "A");

		apiRequestHelper.executeRequest(params);
	}

	private void resendVerification() {
		ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.resendEmailPath);
		apiRequestHelper.setJsonResponseListener(new ResponseListener() {
			@Override
			public void onStart() {
				// loading started
			}

			@Override
			public void onError(int statusCode, String error) {
				// error occurred, add snackbar
				showSnackbar(tvLogin, error, Snackbar.LENGTH_LONG);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				Timber.d("Success %s", jsonObject);
				if (statusCode == HttpURLConnection.HTTP_OK) {
					Intent intent = new Intent(LoginActivity.this, EmailVerificationActivity.class);
					// The typed email, because an unverified user is never saved in the session;
					// clear then discards what the login stored.
					intent.putExtra(EmailVerificationActivity.EMAIL_ADDRESS, email);
					session.clear();
					startActivity(intent);
				}
			}

			@Override
			public void onFinish() {
				// loading ended
			}
		});
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));

		apiRequestHelper.executeRequest(params);
	}

	//My Functions_________________________________________________________________

	private void showVerifyEmailDialog() {
		// The dialog cannot be dismissed with Back, so it closes only through its own views.
		// Tapping the outer layout or Cancel dismisses it, and Resend dismisses it and then sends
		// the resend request.
		final Dialog dialog = new Dialog(this,
				R.style.DialogSlideAnim);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_verify_email);
		dialog.setCancelable(false);
		// The window attributes are copied and changed to full screen width, with height fitted to
		// the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();

		// Status and navigation bar colors can only be set from Lollipop on, so older devices keep
		// their default colors.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_red));
			dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.app_black));
		}

		LinearLayout llPopup = (LinearLayout) dialog.findViewById(R.id.ll_popup);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
		TextView tvResendEmail = (TextView) dialog.findViewById(R.id.tvResendEmail);

		llPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		tvResendEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				resendVerification();
			}
		});
	}

	/**
	 * Expects a "User" object in the response. Its email_verified flag, compared
	 * case-insensitively with Y, decides between finishing the login and prompting for
	 * verification.
	 */
	void handleLoginResponse(JSONObject jsonObject) {
		// save login

		JSONObject jObj = jsonObject.optJSONObject("User");

		if (jObj.optString("email_verified").equalsIgnoreCase("Y")) {
			// The user is saved before the reminder block runs, so a failure there cannot undo the
			// saved login.
			session.saveUser(jObj);

			try {

				if (jObj.optString("licence_exp_date") != null) {
					if (jObj.length() > 0) {
						// The date string is parsed as a long. A missing or non-numeric value
						// throws, and the catch below logs it and skips the reminder, so login
						// still proceeds.
						long licenceExpiryDate = Long.parseLong(jObj.optString("licence_exp_date"));
						ExpiryReminder expiryReminder = new ExpiryReminder(this);
						expiryReminder.scheduleExpiryReminder(licenceExpiryDate, 3);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// goto main screen
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TASK with NEW_TASK starts the main screen in a fresh task, removing this and
			// any earlier screens so Back cannot return to login.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			// The id is kept both in the field, for the resend request, and in the session under
			// "userId".
			userId = jObj.optInt("id");
			session.putInt("userId", userId);
			showVerifyEmailDialog();
		}
	}


	void setupListeners() {
		etEmail.addTextChangedListener(new ValidationTextWatcher(etEmail, tiEmail));
		etPassword.addTextChangedListener(new ValidationTextWatcher(etPassword, tiPassword));

		tvForgotPassword.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	/**
	 * Validation stops at the first failing check and focuses that field. The password check only
	 * rejects input that is non-empty yet trims to nothing, such as three spaces; any other
	 * password goes to the request trimmed.
	 */
	void attemptLogin() {
		Logger.log("IsValidate");
		email = etEmail.getText().toString().trim();
		password = etPassword.getText().toString().trim();


		if (Validator.isEmpty(email)) {
			tiEmail.setError(getResources().getString(R.string.v_email));
			etEmail.requestFocus();
		} else if (!Validator.isValidEmail(email)) {
			tiEmail.setError(getResources().getString(R.string.v_valid_email));
			etEmail.requestFocus();
		} else if (etPassword.getText().toString().length() > 0 && etPassword.getText().toString().trim().length() == 0) {
			tiPassword.setError(getResources().getString(R.string.v_valid_password));
			etPassword.requestFocus();
		} else {
			// clear the previous login state in the session
			session.putBoolean("isLogin", false);
			session.putInt("userId", 0);

			requestLogin();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Forgot-password and registration open on top without finishing this screen, so Back
			// returns here.
			case R.id.activity_login_tv_forgot_password:
				startActivity(new Intent(this, ForgotPasswordActivity.class));
				break;
			case R.id.activity_login_tv_registration:
				startActivity(new Intent(this, RegistrationActivity.class));

				break;
			case R.id.activity_login_iv_back:
				onBackPressed();
				break;

			case R.id.activity_login_tv_login:
				attemptLogin();
				break;

			default:
				// ignore click for other views
		}
	}


}
