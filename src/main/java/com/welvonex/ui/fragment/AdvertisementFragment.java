/*
 * Shows advertisements in a RecyclerView and loads them page by page from the web service.
 * onCreateView sets up the list and adapter, then requests the first page. Each successful
 * response is parsed into TextInfo items appended to the shared advertisements list, and offset
 * moves to the list size. Reaching the end of the list triggers the adapter's load-more listener,
 * which appends a null placeholder row that the next parse or an error removes. The server's
 * is_last flag decides whether further pages are requested.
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
import com.welvonex.adapter.AdvertisementAdapter;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.TextInfo;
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
import timber.log.Timber;

/**
 * Paged list of advertisements loaded from the web service.
 */

public class AdvertisementFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvToolBarTitle;
    @BindView(R.id.rv_advertisement)
    RecyclerView rvAd;
    @BindView(R.id.no_records)
    TextView tvNoRecord;

    View view;
    AdvertisementAdapter adapter;
    ArrayList<TextInfo> advertisements;
    /**
     * Page size sent as limit. offset is the start index of the next page and equals the number of
     * advertisements loaded so far.
     */
    private final int pageLimit = 10;
    int offset = 0;
    /**
     * Starts true, so the load-more listener does nothing until the first parsed page sets it from
     * is_last.
     */
    boolean isLastPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advertisement, container, false);
        ButterKnife.bind(this, view);
        // The list and adapter must exist before the first load, since parseAdvertisements writes
        // into both.
        setupRecyclerView();
        loadAdvertisements();
        setupBackToolbar(toolbar, getResources().getString(R.string.ad_toolbar));
        setHasOptionsMenu(true);
        return view;
    }

    private void setupRecyclerView() {
        advertisements = new ArrayList<>();
        rvAd.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdvertisementAdapter(activity, advertisements, rvAd);
        rvAd.setAdapter(adapter);
        adapter.setLoadMoreListener(new ActionListener() {
            @Override
            public void onAction() {
                // Without a network connection, no row is added and no request is made; only the
                // snackbar appears.
                if (!isLastPage) {
                    try {
                        if (AppUtils.isNetworkConnected(getContext())) {
                            // null item shows the loading row until the next page arrives
                            advertisements.add(null);
                            adapter.notifyItemInserted(advertisements.size() - 1);
                            loadAdvertisements();
                        } else {
                            showSnackbar(rvAd, activity.getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the no-records text when nothing is loaded and the list otherwise, then refreshes the
     * whole adapter.
     */
    private void updateEmptyState() {
        if (advertisements.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvAd.setVisibility(View.VISIBLE);
        } else {
            rvAd.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setLoading();
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAdvertisements() {
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.adListPath);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String error) {
                // A failed load-more takes its null loading row back out. Paging stays stopped, as
                // after a scroll without network: re-armed, the layout after the removal would ask
                // for the page again at once, and again after each failure.
                removeLoadingRow(advertisements, adapter);
                showSnackbar(toolbar, error, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Only HTTP 200 responses are parsed; other status codes change nothing here.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    parseAdvertisements(response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Guests are sent as user id "0". For example, with offset 10 after the first page, the
        // next request carries start 10 and limit 10.
        HashMap<String, String> param = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            param.put("userid", appPreferences.getUserId());
        } else {
            param.put("userid", "0");
        }

        param.put("start", String.valueOf(offset));
        param.put("limit", String.valueOf(pageLimit));
        requestHelper.executeRequest(param);
    }

    void parseAdvertisements(JSONObject response) {
        if (response != null) {
            // When the list is non-empty, it ends with the null loading row added before a
            // load-more request, so removing the last item takes that row out. On the first page
            // the list is empty and nothing is removed.
            if (advertisements.size() > 0) {
                advertisements.remove(advertisements.size() - 1);
                adapter.notifyItemRemoved(advertisements.size());
            }
            JSONArray jsonArray = response.optJSONArray("Advertise");
            // An is_last value of Y, in either case, stops further paging. Any other value lets
            // the next scroll load more.
            isLastPage = JsonUtils.getString(response, "is_last").equalsIgnoreCase("Y");
            // A missing "Advertise" array adds no ads.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                TextInfo textInfo = new TextInfo();
                // optString yields an empty string for a missing key, so items with absent fields
                // are still added.
                textInfo.setId(jsonObject.optString("id"));
                textInfo.setMediaPath(jsonObject.optString("media_path"));
                textInfo.setMediaType(jsonObject.optString("media_type"));
                textInfo.setTitle(jsonObject.optString("title"));
                advertisements.add(textInfo);
            }
            // For example, offset becomes 10 after the first page and 20 after the second, and
            // that value is the start of the next request.
            offset = advertisements.size();
            updateEmptyState();
        }
    }
}
