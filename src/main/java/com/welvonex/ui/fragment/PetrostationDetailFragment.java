/*
 * Loads one fuel station by the id and coordinates given in its arguments, builds a BookingDetails
 * with its services, and fills in the name, rating, review count, address, distance, time and a
 * four-column service grid. Distance and estimated time are copied from the arguments, not from
 * the reply. A failed request, or a reply without a Station object, shows the no-record text. Once
 * the station has loaded, the five action views dial it, open the route screen with the whole
 * station, or open the rating, reviews or feedback screens with its id and its name or address.
 */
package com.welvonex.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonex.R;
import com.welvonex.adapter.PetroStationServiceAdapter;
import com.welvonex.model.BookingDetails;
import com.welvonex.model.BookingItem;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One fuel station with its services, opened from the home map. From here the user can call the
 * station, get a route to it, rate it, read its reviews or send feedback about it.
 */
public class PetrostationDetailFragment extends BaseFragment {

    /**
     * Argument keys: latitude and longitude are doubles, the others Strings. Distance and time are
     * the ones the home screen computed from the user's position ("-" when it was unknown).
     */
    public static String latitudeKey = "latitude";
    public static String longitudeKey = "longitude";
    public static String distanceKey = "distance";
    public static String timeKey = "estimated_time";
    /**
     * The request below uses the same name, fuel_station_id, as its parameter key.
     */
    public static String idKey = "fuel_station_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_station_content)
    LinearLayout llStationContent;
    @BindView(R.id.fragment_petrostation_tv_name)
    TextView tvName;
    @BindView(R.id.fragment_petrostation_ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.fragment_petrostation_tv_reviews)
    TextView tvReviews;
    @BindView(R.id.fragment_petrostation_tv_address)
    TextView tvAddress;
    @BindView(R.id.fragment_petrostation_tv_distance)
    TextView tvDistance;
    @BindView(R.id.fragment_petrostation_tv_estimated_time)
    TextView tvEstimatedTime;
    @BindView(R.id.tv_services_label)
    TextView tvServicesLabel;
    @BindView(R.id.rv_services)
    RecyclerView rvServices;
    @BindView(R.id.no_records)
    TextView tvNoRecord;

    /**
     * Filled on each successful load and handed whole to the route screen through putSerializable.
     */
    BookingDetails station;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_petrostation_detail, container, false);
        ButterKnife.bind(this, view);
        setupBackToolbar(toolbar, getResources().getString(R.string.station_detail_toolbar));
        loadStation();
        return view;
    }

    private void loadStation() {
        // Final so the listener can still read the distance and time from the arguments when the
        // reply arrives.
        final Bundle args = getArguments();
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.stationDetailPath);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                // An error only shows the no-record text; the content view is left as it is.
                tvNoRecord.setVisibility(View.VISIBLE);
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // A success with any other status code changes nothing on screen.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    JSONObject stationObject = response.optJSONObject("Station");
                    if (stationObject != null) {
                        parseStation(stationObject, args.getString(distanceKey), args.getString(timeKey));
                        showStation();
                    } else {
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", appPreferences.isLoggedIn() ? appPreferences.getUserId() : "0");
        // Coordinates are sent as decimal strings, so 12.5 becomes "12.5"; a missing key gives
        // 0.0.
        params.put("fuel_station_id", args.getString(idKey));
        params.put("latitude", String.valueOf(args.getDouble(latitudeKey)));
        params.put("longitude", String.valueOf(args.getDouble(longitudeKey)));
        requestHelper.executeGetRequest(params);
    }

    /**
     * Fills the station the way the home screen does, so it can go on to the route screen. The
     * distance and time come from the arguments rather than the reply.
     */
    void parseStation(JSONObject stationObject, String distance, String time) {
        station = new BookingDetails();
        station.setId(stationObject.optString("id"));
        station.setName(stationObject.optString("name"));
        station.setPhoneNumber(stationObject.optString("phone_number"));
        station.setAddress(stationObject.optString("address"));
        // optDouble gives NaN when a coordinate is absent or not a number.
        station.setLatitude(stationObject.optDouble("latitude"));
        station.setLongitude(stationObject.optDouble("longitude"));
        station.setDistance(distance);
        station.setEstimatedTime(time);
        // The rating and count are kept as strings; showStation parses the rating.
        station.setRating(stationObject.optString("avg_rating"));
        station.setRatingCount(stationObject.optString("rating_count"));
        ArrayList<BookingItem> services = new ArrayList<>();
        // A missing services array leaves an empty list, which hides the services label.
        JSONArray array = stationObject.optJSONArray("services");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject serviceObject = array.optJSONObject(i);
                BookingItem service = new BookingItem();
                service.setId(serviceObject.optString("id"));
                service.setName(serviceObject.optString("name"));
                service.setImage(serviceObject.optString("image"));
                services.add(service);
            }
        }
        station.setServices(services);
    }

    /**
     * The rating must parse as a float, and the time is "-" or a whole number of seconds.
     */
    private void showStation() {
        tvName.setText(station.getName());
        ratingBar.setRating(Float.parseFloat(station.getRating()));
        tvReviews.setText(station.getRatingCount() + " " + getResources().getString(R.string.reviews));
        tvAddress.setText(station.getAddress());
        tvDistance.setText(station.getDistance() + " " + getResources().getString(R.string.km));
        if (station.getEstimatedTime().equals("-"))
            tvEstimatedTime.setText(station.getEstimatedTime());
        else
            tvEstimatedTime.setText(formatDuration(Integer.parseInt(station.getEstimatedTime())));
        // Four services to a row.
        rvServices.setLayoutManager(new GridLayoutManager(activity, 4));
        rvServices.setAdapter(new PetroStationServiceAdapter(activity, station.getServices()));
        tvServicesLabel.setVisibility(station.getServices().size() > 0 ? View.VISIBLE : View.GONE);
        tvNoRecord.setVisibility(View.GONE);
        llStationContent.setVisibility(View.VISIBLE);
    }

    /**
     * Seconds to hours and minutes as on the home screen, e.g. 3725 gives "01 h 02 min".
     */
    private String formatDuration(int second) {
        int h = second / 3600;
        int m = (second % 3600) / 60;
        // Leftover seconds are dropped, so 3599 gives "00 h 59 min"; %02d only pads, so 100 hours
        // or more print in full.
        return String.format(Locale.ENGLISH, "%02d h %02d min", h, m);
    }

    /**
     * The actions are inside the content view, which shows only once the station has loaded.
     */
    @OnClick({R.id.tv_action_call, R.id.tv_action_route, R.id.tv_action_rate, R.id.tv_action_reviews, R.id.tv_action_feedback})
    public void onClick(View view) {
        // One bundle serves whichever screen the tapped action opens.
        Bundle extras = new Bundle();
        switch (view.getId()) {
            case R.id.tv_action_call:
                // ACTION_DIAL only fills in the number, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The number is put after tel: exactly as the reply gave it.
                callIntent.setData(Uri.parse("tel:" + station.getPhoneNumber()));
                startActivity(callIntent);
                break;
            case R.id.tv_action_route:
                DrawPathFragment drawPathFragment = new DrawPathFragment();
                // The route screen gets the whole station, including the distance and time taken
                // from this screen's arguments.
                extras.putSerializable(DrawPathFragment.stationDetailKey, station);
                drawPathFragment.setArguments(extras);
                navigateTo(drawPathFragment);
                break;
            case R.id.tv_action_rate:
                FuelStationRatingFragment ratingFragment = new FuelStationRatingFragment();
                // The rating screen needs only the station id.
                extras.putString(FuelStationRatingFragment.EXTRA_FUEL_STATION_ID, station.getId());
                ratingFragment.setArguments(extras);
                navigateTo(ratingFragment);
                break;
            case R.id.tv_action_reviews:
                FuelStationRateAndReviewFragment reviewsFragment = new FuelStationRateAndReviewFragment();
                extras.putString(FuelStationRateAndReviewFragment.EXTRA_FUEL_STATION_ID, station.getId());
                extras.putString(FuelStationRateAndReviewFragment.EXTRA_FUEL_STATION_NAME, station.getName());
                reviewsFragment.setArguments(extras);
                navigateTo(reviewsFragment);
                break;
            case R.id.tv_action_feedback:
                FuelStationFeedbackFragment feedbackFragment = new FuelStationFeedbackFragment();
                extras.putString(FuelStationFeedbackFragment.EXTRA_FUEL_STATION_ID, station.getId());
                extras.putString(FuelStationFeedbackFragment.EXTRA_FUEL_STATION_NAME, station.getName());
                // Feedback also gets the address, which the reviews screen does not.
                extras.putString(FuelStationFeedbackFragment.EXTRA_FUEL_STATION_ADDRESS, station.getAddress());
                feedbackFragment.setArguments(extras);
                navigateTo(feedbackFragment);
                break;
            default:
                break;
        }
    }
}
