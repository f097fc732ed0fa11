/*
 * Lets the user rate one fuel station with a rating bar and optional text, then posts both to the
 * review endpoint. The station id comes from the arguments. A tap on submit reads the bar and the
 * trimmed text and rejects a zero rating with a snackbar. Otherwise it hides the keyboard and
 * sends the request. A 200 reply with a non-null body opens the success screen, and an error reply
 * shows its message.
 */
package com.welvonex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import com.welvonex.R;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class FuelStationRatingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_fuel_station_rating_ratingbar)
    RatingBar ratingBar;

    @BindView(R.id.fragment_fuel_station_rating_et_rating)
    EditText etRating;

    @BindView(R.id.fragment_fuel_station_rating_tv_submit)
    TextView tvSubmit;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    View rootView;
    /**
     * Key for the station id in the arguments; the feedback and review-list fragments also read
     * the id with this key.
     */
    public static String EXTRA_FUEL_STATION_ID = "fuel_station_id";
    String review = "";
    String rating = "";
    String fuelStationId="";


    public FuelStationRatingFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the root view's window token, so the token does not depend on which view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fuel_station_rating, container, false);
        ButterKnife.bind(this, rootView);
        setupSimpleBackToolbar(toolbar, getString(R.string.rating_toolbar));
        readArguments();
        setupListeners();
        return rootView;
    }

    void setupListeners()
    {
        tvSubmit.setOnClickListener(this);
    }

    void onRatingSuccess(JSONObject response)
    {
        // A null body leaves the user on the form.
        if (response!=null) {
            navigateTo(new RateAndReviewSuccessFragment());
        }
    }

    void submitRating() {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints
                .giveReviewPath);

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
                // Other success codes are logged and ignored.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    onRatingSuccess(response);
                }

            }
        });

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();

        // Users who are not logged in are sent as user "0".
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }

        params.put("fuel_station_id", fuelStationId);
        params.put("rate", rating);
        params.put("review", review);

        apiRequestHelper.executeRequest(params, files);
    }

    void readArguments() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            fuelStationId = bundle.getString(EXTRA_FUEL_STATION_ID);
        }
    }

    void validateAndSubmit()
    {
        // The rating is sent as float text: 3.5 stars becomes "3.5" and 4 stars becomes "4.0".
        rating = String.valueOf(ratingBar.getRating());
        // The review text is not checked, so an empty review is sent as an empty string.
        review = etRating.getText().toString().trim();

        // Zero stars is the only input that is rejected.
        if (ratingBar.getRating() == 0) {
            showSnackbar(tvSubmit, getResources().getString(R.string.v_rate), Snackbar.LENGTH_LONG);
        } else {
            hideKeyboard();
            submitRating();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Only the submit view has this fragment as its click listener.
            case R.id.fragment_fuel_station_rating_tv_submit:
                validateAndSubmit();
                break;

        }
    }
}
