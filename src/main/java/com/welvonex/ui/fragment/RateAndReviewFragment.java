/*
 * Shows the user's reviews in a RecyclerView, fetched in pages of ten from the my-reviews
 * endpoint. onCreateView builds the list and adapter, then requests the first page. The adapter's
 * load-more callback appends a null placeholder row and requests the next page. Each successful
 * response drops that placeholder, turns the Review array into BookingDetails rows, sets offset to
 * the row count and updates the empty view. The list, offset and isLastPage are shared between the
 * callback, the request and the response handler.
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

import com.welvonex.R;
import com.welvonex.adapter.RateAndReviewAdapter;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.BookingDetails;
import com.welvonex.util.AppUtils;
import com.welvonex.util.JsonUtils;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RateAndReviewFragment extends BaseFragment {
    View rootView;
    @BindView(R.id.fragment_rate_and_review_rv)
    RecyclerView rvRateAndReview;
    RateAndReviewAdapter adapter;
    ArrayList<BookingDetails> reviews;
    @BindView(R.id.no_record)
    TextView tvNoRecord;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvToolBarTitle;
    /**
     * Start index sent as "start". After each parsed page it is set to the number of rows, e.g. 10
     * after the first page and 20 after the second.
     */
    int offset;
    /**
     * Set from the response's is_last field. Once it is true, the load-more callback does nothing,
     * so no further pages are requested.
     */
    boolean isLastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rate_and_review, container, false);
        // Binding must come first, as setupRecyclerView and the toolbar setup use the bound views.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        // Must follow setupRecyclerView, which creates the reviews list that loadReviews reads for
        // its first-load flag.
        loadReviews();
        setupDrawerToolbarWhite(toolbar, getResources().getString(R.string.review_toolbar));
        setHasOptionsMenu(true);
        return rootView;
    }

    private void setupRecyclerView() {
        reviews = new ArrayList<>();
        offset = 0;
        rvRateAndReview.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given the same list the fragment appends to and notifies about.
        adapter = new RateAndReviewAdapter(activity, reviews, rvRateAndReview);
        rvRateAndReview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ActionListener() {
            @Override
            public void onAction() {
                if (!isLastPage) {
                    try {
                        if (AppUtils.isNetworkConnected(getContext())) {
                            // null entry acts as the loading row until the next page arrives
                            reviews.add(null);
                            // The placeholder sits after the last review, e.g. at index 10 when 10
                            // reviews are shown.
                            adapter.notifyItemInserted(reviews.size() - 1);
                            loadReviews();
                        } else {
                            // Offline, no placeholder is added and no request is made.
                            showSnackbar(rvRateAndReview, activity.getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    void loadReviews() {
        // The last argument is true only for the first request, while the list is empty. A
        // load-more request always sees at least the placeholder, so it passes false.
        ApiRequestHelper helper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.myReviewsPath, reviews.size() <= 0);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
                // Load-more stays stopped, as after a scroll without network: re-armed, the layout
                // after the row goes would ask for the page again at once, and after each failure.
                removeLoadingRow(reviews, adapter);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Non-200 success responses are not parsed; like an error, they drop the loading
                // row added by load-more.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    handleResponse(response);
                } else {
                    removeLoadingRow(reviews, adapter);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> queryParams = new HashMap<>();
        // A logged-out user is sent as userid "0".
        if (appPreferences.isLoggedIn()) {
            queryParams.put("userid", appPreferences.getUserId());
        } else {
            queryParams.put("userid", "0");
        }
        queryParams.put("start", String.valueOf(offset));
        // Page size is fixed at 10 here, while offset follows the number of rows actually
        // received.
        queryParams.put("limit", String.valueOf(10));
        helper.executeGetRequest(queryParams);
    }

    void handleResponse(JSONObject response) {
        if (response != null) {
            // In this class a request starts only from onCreateView, with a new empty list, or
            // from load-more after the placeholder is added, so a non-empty list here ends with
            // the placeholder. With 11 entries, index 10 is removed and notifyItemRemoved gets the
            // new size, 10, which is that same index.
            if (reviews.size() > 0) {
                reviews.remove(reviews.size() - 1);
                adapter.notifyItemRemoved(reviews.size());
            }
            JSONArray reviewsJson = response.optJSONArray("Review");
            // is_last equal to "Y", in any letter case, marks the last page; any other value
            // leaves paging on.
            isLastPage = JsonUtils.getString(response, "is_last").equalsIgnoreCase("Y");
            // A response without a Review array, e.g. for a user with no reviews, adds none.
            for (int i = 0; reviewsJson != null && i < reviewsJson.length(); i++) {
                JSONObject reviewItem = reviewsJson.optJSONObject(i);
                BookingDetails review = new BookingDetails();
                // Review fields go into BookingDetails: rate as rating, time_stamp as timestamp,
                // title as name, review as review.
                review.setId(reviewItem.optString("id"));
                review.setRating(reviewItem.optString("rate"));
                review.setTimestamp(reviewItem.optString("time_stamp"));
                review.setName(reviewItem.optString("title"));
                review.setReview(reviewItem.optString("review"));
                reviews.add(review);
            }
            // Counted after the placeholder is gone, so the next start is exactly the number of
            // reviews shown.
            offset = reviews.size();
            updateEmptyState();
        }
    }

    /**
     * Shows the list when there is at least one review and the no-record text otherwise, then
     * refreshes every row and calls resetLoading on the adapter. It runs after every parsed
     * response, so an empty first page shows the no-record text.
     */
    private void updateEmptyState() {
        if (reviews.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvRateAndReview.setVisibility(View.VISIBLE);
        } else {
            rvRateAndReview.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        // The null check covers a call before setupRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.resetLoading();
        }
    }
}
