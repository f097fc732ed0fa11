/*
 * Shows the user's notifications, each a station name, a distance and a time stamp, fetched from
 * the server ten at a time. onCreateView binds the views, builds the list and asks for the first
 * page. After that, the adapter's load-more callback appends a null loading row and asks for the
 * page starting at offset. Each reply removes that row, appends the parsed items, moves offset to
 * the list size and refreshes the empty state, which also decides whether the clear-all menu item
 * appears. Clearing on the server empties the list and resets offset and the last-page flag
 * together.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.NotificationAdapter;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.Address;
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

/**
 * Paged list of the user's nearby-station notifications; the toolbar's clear-all item empties it
 * on the server.
 */
public class NotificationFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
    @BindView(R.id.no_records)
    TextView tvNoRecord;

    /**
     * The adapter holds this same list, so every add, remove or clear below is followed by a
     * notify call to keep the rows in step.
     */
    NotificationAdapter adapter;
    ArrayList<Address> notifications;
    private final int pageLimit = 10;
    /**
     * Start index sent with the next request, set to the list size after each page: after pages of
     * 10 and 4 items it is 14.
     */
    int offset = 0;
    /**
     * Starts true, so load-more does nothing until the first reply's is_last opens paging; the
     * first page is requested straight from onCreateView instead.
     */
    boolean isLastPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        setupDrawerToolbarWhite(toolbar, getResources().getString(R.string.notification));
        setupRecyclerView();
        loadNotifications();
        return view;
    }

    private void setupRecyclerView() {
        notifications = new ArrayList<>();
        // The layout manager must be set before the adapter is built, which hooks load-more onto it.
        rvNotification.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NotificationAdapter(activity, notifications, rvNotification);
        rvNotification.setAdapter(adapter);
        adapter.setLoadMoreListener(new ActionListener() {
            @Override
            public void onAction() {
                // Once the server has marked the last page, reaching the end of the list adds no
                // loading row and sends no request.
                if (!isLastPage) {
                    if (AppUtils.isNetworkConnected(getContext())) {
                        // null item shows the loading row until the next page arrives
                        notifications.add(null);
                        adapter.notifyItemInserted(notifications.size() - 1);
                        loadNotifications();
                    } else {
                        // Offline, nothing is appended, so no loading row is left waiting for a
                        // reply.
                        showSnackbar(rvNotification, activity.getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                    }
                }
            }
        });
    }

    private void loadNotifications() {
        // The loader shows only for the first page; later pages show the loading row instead.
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.notificationListPath, notifications.size() <= 0);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                // A failed page still drops the loading row so no null item stays in the list,
                // then re-checks whether anything is left to show.
                removeLoadingRow(notifications, adapter);
                updateEmptyState();
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                // Any other success code leaves the list and the loading row untouched.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    parseNotifications(response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Without a login the list is asked for user 0.
        params.put("userid", appPreferences.isLoggedIn() ? appPreferences.getUserId() : "0");
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageLimit));
        requestHelper.executeGetRequest(params);
    }

    void parseNotifications(JSONObject response) {
        // The null loading row goes first, so the offset set below counts only real notifications.
        removeLoadingRow(notifications, adapter);
        // Paging stays open for any is_last value other than Y, in any letter case.
        isLastPage = JsonUtils.getString(response, "is_last").equalsIgnoreCase("Y");
        JSONArray jsonArray = response.optJSONArray("Notification");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // The adapter shows the station name and the distance in km; the time stamp is
                // in milliseconds.
                Address notification = new Address();
                notification.setStationName(jsonObject.optString("station_name"));
                notification.setDistance(jsonObject.optString("distance"));
                notification.setTimestamp(jsonObject.optString("time_stamp"));
                notifications.add(notification);
            }
        }
        // Offset follows the list size rather than adding pageLimit, so a short page of 4 after 10
        // items makes the next start 14, not 20.
        offset = notifications.size();
        updateEmptyState();
    }

    /**
     * An empty list shows the no-record text and hides the clear-all menu.
     */
    private void updateEmptyState() {
        if (notifications.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvNotification.setVisibility(View.VISIBLE);
            setHasOptionsMenu(true);
        } else {
            rvNotification.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
            setHasOptionsMenu(false);
        }
        // Runs after every page, error and clear, so the adapter redraws all rows and its loading
        // state is reset each time.
        adapter.notifyDataSetChanged();
        adapter.resetLoading();
    }

    private void clearNotifications() {
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.clearNotificationPath);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Resets paging to match the empty list; isLastPage true keeps load-more off
                    // until a new first page arrives.
                    notifications.clear();
                    offset = 0;
                    isLastPage = true;
                    updateEmptyState();
                    showSnackbar(toolbar, JsonUtils.getString(response, "message"), Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", appPreferences.isLoggedIn() ? appPreferences.getUserId() : "0");
        // Sent with executeRequest, not the executeGetRequest used for the list.
        requestHelper.executeRequest(params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_clear_all, menu);
        // The menu is only requested while updateEmptyState has set setHasOptionsMenu(true), that
        // is, while the list has items.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear_all) {
            clearNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
