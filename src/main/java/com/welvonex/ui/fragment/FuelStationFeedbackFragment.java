/*
 * Collects a subject and a comment about one fuel station and posts them to the feedback endpoint.
 * onCreateView binds the views, reads the station's id, name and address from the arguments and
 * shows the name and address. A tap on submit trims both fields and stops with a snackbar if
 * either is empty. A valid form hides the keyboard and sends the request. A 200 reply with a
 * non-null body moves to the success screen, and an error reply shows its message.
 */
package com.welvonex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import com.welvonex.R;
import com.welvonex.util.Validator;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class FuelStationFeedbackFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_fuel_station_feedback_iv_image)
    ImageView ivImage;

    @BindView(R.id.fragment_fuel_station_feedback_et_subject)
    EditText etSubject;

    @BindView(R.id.fragment_fuel_station_feedback_et_comment)
    EditText etComment;

    @BindView(R.id.fragment_fuel_station_feedback_tv_address)
    TextView tvAddress;

    @BindView(R.id.fragment_fuel_station_feedback_tv_name)
    TextView tvName;

    @BindView(R.id.fragment_fuel_station_feedback_tv_submit)
    TextView tvSubmit;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    View rootView;

    /**
     * These are argument keys a caller puts in the fragment's bundle. The station id is read with
     * the rating fragment's key, which holds the same string "fuel_station_id".
     */
    public static String EXTRA_IMAGE = "IMAGE";
    public static String EXTRA_FUEL_STATION_ID = "fuel_station_id";
    public static String EXTRA_FUEL_STATION_NAME = "fuel_station_name";
    public static String EXTRA_FUEL_STATION_ADDRESS = "fuel_station_address";

    /**
     * These are filled from the arguments or from form input and sent as request parameters. If
     * there is no argument bundle, the station values stay empty.
     */
    String fuelStationId = "";
    String comment = "";
    String subject = "";
    String stationName = "";
    String stationAddress = "";


    public FuelStationFeedbackFragment() {
        // Required empty public constructor
    }

    /**
     * Hides the soft keyboard using the window token of whichever view in the activity currently
     * has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_furl_station_feedback, container, false);
        ButterKnife.bind(this, rootView);
        setupBackToolbar(toolbar, getString(R.string.feedback_toolbar));

        tvToolBarTitle.setTextColor(ContextCompat.getColor(context, R.color
                .app_white));
        // Arguments must be read before showStationDetails, which displays the name and address
        // they set.
        readArguments();
        setupListeners();
        showStationDetails();
        return rootView;
    }

    void setupListeners()
    {
        tvSubmit.setOnClickListener(this);
    }

    void onSubmitSuccess(JSONObject response)
    {
        // A null body is ignored, so the user stays on the form.
        if (response!=null) {
            navigateTo(new FeedbackSuccessFragment());
        }
    }

    void submitIfValid() {
        // Because of the trim, input made only of spaces counts as empty in the checks below.
        subject = etSubject.getText().toString().trim();
        comment = etComment.getText().toString().trim();

        // The subject is checked first, so when both fields are blank only the subject message
        // appears.
        if (Validator.isEmpty(subject)) {
            showSnackbar(tvSubmit, getResources().getString(R.string.v_subject), Snackbar.LENGTH_LONG);
        } else if (Validator.isEmpty(comment)) {
            showSnackbar(tvSubmit, getResources().getString(R.string.v_comment), Snackbar.LENGTH_LONG);
        } else {
            hideKeyboard();
            submitFeedback();
        }

    }

    /**
     * Builds a request for the feedback endpoint and attaches a listener for its outcome. It then
     * sends the user id, station id, subject and comment.
     */
    void submitFeedback() {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints
                .giveFeedbackPath);

        apiRequestHelper.setJsonResponseListener(new ResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                showSnackbar(tvSubmit, errorMessage, 50);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Only HTTP 200 leads on; any other success code is logged above and otherwise
                // ignored.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    onSubmitSuccess(response);
                }

            }
        });

        HashMap<String, String> params = new HashMap<>();
        // The file map stays empty, so the request carries only text fields.
        HashMap<String, File> files = new HashMap<>();

        // Users who are not logged in are sent as user "0".
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }

        params.put("fuel_station_id", fuelStationId);
        params.put("subject", subject);
        params.put("comment", comment);

        apiRequestHelper.executeRequest(params, files);
    }

    void showStationDetails()
    {
        tvName.setText(stationName);
        tvAddress.setText(stationAddress);
    }

    void readArguments() {

        Bundle bundle = getArguments();

        // Without a bundle the fields keep their empty defaults. A key missing from a bundle makes
        // getString return null, and that null is stored.
        if (bundle != null) {
            fuelStationId = bundle.getString(FuelStationRatingFragment.EXTRA_FUEL_STATION_ID);
            stationName = bundle.getString(EXTRA_FUEL_STATION_NAME);
            stationAddress = bundle.getString(EXTRA_FUEL_STATION_ADDRESS);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit view is routed here, through setupListeners.
        switch (view.getId()) {

            case R.id.fragment_fuel_station_feedback_tv_submit:
                submitIfValid();
                break;

        }
    }
}
