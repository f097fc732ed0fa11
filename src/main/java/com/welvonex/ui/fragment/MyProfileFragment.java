/*
 * Shows the signed-in user's photo, name, contact number, email and licence expiry date, all read
 * from the user saved in appPreferences. On creation it requests the profile from the server. A
 * 200 response replaces the saved user with the response's User object and then binds it, while an
 * error binds whatever user was saved before. The edit menu item and the change-password card each
 * navigate to their own fragment.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welvonex.R;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import timber.log.Timber;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_user) ImageView ivUser;
    @BindView(R.id.tv_full_name) TextView tvFullName;
    @BindView(R.id.tv_contact_number) TextView tvContactNumber;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.ll_licemce_expiry_date) LinearLayout llLicemceExpiryDate;
    @BindView(R.id.tv_licemce_expiry_date) TextView tvLicemceExpiryDate;
    @BindView(R.id.card_change_password) CardView cardChangePassword;
    @BindView(R.id.title) TextView tvToolBarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    View rootView;
    /**
     * Licence expiry in seconds, parsed from the saved user's text in bindProfile.
     */
    long expirySeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        ButterKnife.bind(this, rootView);
        setupDrawerToolbar(toolbar, "");
        tvToolBarTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.app_grey_toolbar));
        // bindProfile is called only from the request callbacks, so the profile views stay
        // unfilled until the server answers or fails.
        fetchProfile();
        setHasOptionsMenu(true);
        setupListeners();
        return rootView;
    }

    void setupListeners(){
        cardChangePassword.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case R.id.menu_edit:
                navigateTo(new EditProfileFragment());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    /**
     * Reads every value from appPreferences.getUser() on each call, so it shows whatever user was
     * saved last. The expiry row is filled only when the saved text is non-null and non-empty.
     * That text must parse as a whole number of seconds, or Long.parseLong throws; it is
     * multiplied by 1000 to give the milliseconds formatDate expects.
     */
    private void bindProfile(){
        Glide.with(context).load(appPreferences.getUser().getImage()).placeholder(R.drawable.ic_placeholder_my_profile).into(ivUser);
        tvFullName.setText(appPreferences.getUser().getFullName());
        tvContactNumber.setText(appPreferences.getUser().getMobileNumber());
        tvEmail.setText(appPreferences.getUser().getEmail());

       if(appPreferences.getUser().getLicenceExpiryDate()!=null && !appPreferences.getUser().getLicenceExpiryDate().equals("")){
           // the expiry date is stored in seconds
           expirySeconds = Long.parseLong(appPreferences.getUser().getLicenceExpiryDate());
           Log.e("timestamp",""+expirySeconds);
         tvLicemceExpiryDate.setText(formatDate(expirySeconds*1000));
           Log.e("Date",formatDate(expirySeconds));
       }
    }

    /**
     * Only a non-null response is saved. optJSONObject returns null when the User key is missing
     * or not an object, and saveUser then receives that null.
     */
    void handleProfileResponse(JSONObject response){
        if (response != null) {
            JSONObject userProfileJSONObj = response.optJSONObject("User");
            appPreferences.saveUser(userProfileJSONObj);
            bindProfile();
        }
    }

    void fetchProfile() {
        ApiRequestHelper apiHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.getProfilePath);
        apiHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                // On failure the screen still shows the user that was saved earlier in
                // appPreferences.
                bindProfile();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Success codes other than 200 neither save nor bind, so the views stay as they
                // were.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    handleProfileResponse(response);
                }
            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        // A signed-out user is sent with userid 0.
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        }else {
            params.put("userid", "0");
        }
        apiHelper.executeGetRequest(params);
    }

    /**
     * Formats as day-month-year with two-digit day and month. The Calendar uses the device's
     * default time zone, so the same seconds can show a different day in another zone.
     */
    private String formatDate(long millis) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(millis);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.card_change_password:
                navigateTo(new ChangePasswordFragment());
                break;
        }
    }
}
