/*
 * Lists reviews of one fuel station page by page, ten at a time. onCreateView sets up the list and
 * its adapter, reads the station id and name, and requests the first page. The adapter's load-more
 * callback requests later pages until the server marks the last one. Each reply appends rows,
 * moves offset to the count of real rows and shows either the list or the no-record text. While a
 * later page loads, a null entry at the end of reviews stands for a placeholder row, and the reply
 * handler removes it before adding new rows.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import com.welvonex.R;
import com.welvonex.adapter.FuelStationRateAndReviewAdapter;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.BookingDetails;
import com.welvonex.util.AppUtils;
import com.welvonex.util.JsonUtils;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelStationRateAndReviewFragment extends BaseFragment {

    @BindView(R.id.fragment_rate_and_review_rv)
    RecyclerView rvRateAndReview;

    @BindView(R.id.no_record)
    TextView tvNoRecord;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    View rootView;
    /**
     * This same list is given to the adapter. Rows are added and removed here, and the adapter is
     * told of each change.
     */
    ArrayList<BookingDetails> reviews;
    FuelStationRateAndReviewAdapter adapter;

    public static String EXTRA_FUEL_STATION_ID = "fuel_station_id";
    public static String EXTRA_FUEL_STATION_NAME = "fuel_station_name";

    String fuelStationId = "";
    String stationName = "";

    /**
     * Start index sent with the next request; after each load it equals the number of real rows.
     */
    int offset = 0;
    private final int PAGE_SIZE = 10;
    /**
     * Starting as true keeps load-more inactive until the first reply says whether more pages
     * exist.
     */
    boolean isLastPage = true;


    public FuelStationRateAndReviewFragment() {
        // Required empty public constructor
    }

    /**
     * Chooses between the list and the empty text by the size of reviews. It then refreshes the
     * adapter and lets it reset its loading state. It runs after each successful page.
     */
    private void updateEmptyState() {
        if (reviews.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvRateAndReview.setVisibility(View.VISIBLE);
        } else {
            rvRateAndReview.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.resetLoading();
        }
    }


    private void setupRecyclerView() {

        // A new list and a zero offset mean each new view starts again from the first page.
        reviews = new ArrayList<>();
        offset = 0;
        rvRateAndReview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FuelStationRateAndReviewAdapter(activity, reviews, rvRateAndReview);
        rvRateAndReview.setAdapter(adapter);

        adapter.setLoadMoreListener(new ActionListener() {
            @Override
            public void onAction() {
                // Once the last page has loaded, a load-more event does nothing.
                if (!isLastPage) {
                    try {
                        if (AppUtils.isNetworkConnected(getContext())) {
                            // Placeholder row shown while the next page loads
                            reviews.add(null);
                            // Notifying the insert at the last index shows the placeholder before
                            // the request goes out. For example, with 10 rows it sits at index 10
                            // and reviews holds 11 entries.
                            adapter.notifyItemInserted(reviews.size() - 1);
                            // loadReviews sends offset, not reviews.size(), so the placeholder is
                            // not counted: with 10 rows it still sends start 10.
                            loadReviews();
                        } else {
                            showSnackbar(rvRateAndReview, activity.getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        // An exception from the network check or the insert is printed, and
                        // scrolling goes on.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_rate_and_review, container, false);
        ButterKnife.bind(this, rootView);

        // setupRecyclerView must run before loadReviews, which reads reviews.size(). readArguments
        // must also run first so the request carries the station id.
        setupRecyclerView();
        readArguments();
        loadReviews();
        setupBackToolbar(toolbar, getResources().getString(R.string.review_toolbar));
        setHasOptionsMenu(true);
        return rootView;
    }

    void readArguments() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            // The id is read with the rating fragment's key, which has the same value as this
            // class's EXTRA_FUEL_STATION_ID.
            fuelStationId = bundle.getString(FuelStationRatingFragment.EXTRA_FUEL_STATION_ID);
            stationName = bundle.getString(EXTRA_FUEL_STATION_NAME);
        }
    }

    void onReviewsLoaded(JSONObject jsonObject) {
        if (jsonObject != null) {
            // On the first page reviews is empty and nothing is removed. On later pages the last
            // entry is the null placeholder added by load-more.
            if (reviews.size() > 0) {
                reviews.remove(reviews.size() - 1);
                adapter.notifyItemRemoved(reviews.size());//Remove loading item
            }

            JSONArray jsonArray = jsonObject.optJSONArray("Review");
            // A case-insensitive "Y" in is_last marks the final page; any other value keeps
            // load-more active.
            isLastPage = JsonUtils.getString(jsonObject, "is_last").equalsIgnoreCase("Y");

            // A missing Review array adds no rows, but offset, isLastPage and the empty state are
            // still updated.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                BookingDetails reviewDetails = new BookingDetails();
                reviewDetails.setId(object.optString("id"));
                reviewDetails.setRating(object.optString("rate"));
                reviewDetails.setTimestamp(object.optString("time_stamp"));
                reviewDetails.setReview(object.optString("review"));
                // Each row takes the station name from the arguments, not from the review object.
                reviewDetails.setName(stationName);

                reviews.add(reviewDetails);
            }

            // For example, 10 rows after the first page and 7 after the second give offset 17,
            // which is the start index of the next request.
            offset = reviews.size();
            updateEmptyState();
        }
    }

    void loadReviews() {
        // The third argument is true only when the list is empty, which is the first page. Later
        // loads already hold the placeholder and pass false.
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints
                .getReviewsPath, reviews.size() <= 0);

        apiRequestHelper.setJsonResponseListener(new ResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                showSnackbar(toolbar, errorMessage, Snackbar.LENGTH_LONG);
                // Load-more stays stopped, as after a scroll without network: re-armed, the layout
                // after the row goes would ask for the page again at once, and after each failure.
                removeLoadingRow(reviews, adapter);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    onReviewsLoaded(response);
                } else {
                    // A non-200 success takes the same removeLoadingRow path as an error.
                    removeLoadingRow(reviews, adapter);
                }

            }
        });

        HashMap<String, String> params = new HashMap<>();

        // Users who are not logged in send user id "0".
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }

        params.put("fuel_station_id", fuelStationId);
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(PAGE_SIZE));

        apiRequestHelper.executeGetRequest(params);


    }


}
