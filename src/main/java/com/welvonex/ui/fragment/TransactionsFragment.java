/*
 * Shows the transactions of one card as a list loaded ten at a time from the card transaction
 * endpoint, with pull-to-refresh and further pages loaded on scroll. Loading starts only when the
 * fragment is reported visible after its view exists: the card id in the arguments triggers
 * resetPaging, which empties the list and calls loadTransactions. Each HTTP 200 answer appends its
 * rows to transactions and calls setupAdapter. On the first call, setupAdapter builds the adapter
 * over that same list and adds the scroll listener; later calls only refresh it.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.TransactionListAdapter;
import com.welvonex.fueltransactions.FuelTransaction;
import com.welvonex.fueltransactions.FuelTransactionResponse;
import com.welvonex.util.AppConstants;
import com.welvonex.util.SpaceItemDecoration;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.gson.GsonBuilder;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TransactionsFragment extends BaseFragment {

    @BindView(R.id.rvTransaction)
    RecyclerView rvTransaction;
    View rootView;
    @BindView(R.id.llNoDataFound)
    LinearLayout llNoDataFound;
    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    /**
     * Shared with the adapter, which is built over this list; pages are appended in place and
     * resetPaging empties it.
     */
    ArrayList<FuelTransaction> transactions = new ArrayList<>();
    /**
     * Offset sent as the start parameter; it is read when the request is built and advanced by
     * pageSize when a non-empty answer arrives, giving 0, 10, 20.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    private boolean isRefreshing = false;
    /**
     * Set in the request's onStart and cleared when an HTTP 200 answer or an error arrives; the
     * scroll listener requests nothing while it is set.
     */
    private boolean isLoading;
    private boolean decorationAdded = false;
    TransactionListAdapter adapter;
    private String cardId;
    /**
     * Starts as Y, so scrolling loads nothing until an answer reports N.
     */
    private String lastPage = "Y";

    /**
     * Only the card id is passed; readArguments needs this key before it starts loading.
     */
    public static Fragment newInstance(String cardId) {
        TransactionsFragment fragment = new TransactionsFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_CARD_ID, cardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates and binds only once and starts no load; loading waits for setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transactions, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Make sure that we are currently visible
        if (isVisibleToUser) {
            if (rootView != null && isAdded()) {
                applyArguments();
            }
        }
    }

    private void applyArguments() {
        readArguments(getArguments());
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null && arguments.containsKey(AppConstants.KEY_CARD_ID)) {
            // A key holding null gives an empty card id. Each visible call reloads from page 0.
            cardId = arguments.getString(AppConstants.KEY_CARD_ID, "");
            resetPaging();
            setupRefresh();
        }
    }

    private void setupRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // isRefreshing blocks further pulls until the answer or an error arrives; with no
                // connection the spinner is stopped at once, since no request is sent.
                if (isNetworkAvailable()) {
                    if (!isRefreshing) {
                        isRefreshing = true;
                        resetPaging();
                    }
                } else {
                    showMessage(getString(R.string.no_internet));
                    swipeRefreshThings.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Empties the list and notifies an existing adapter before the page-0 request, so a reload
     * never appends to old rows.
     */
    private void resetPaging() {
        pageStart = 0;
        isLoading = false;
        transactions.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadTransactions();
    }

    /**
     * The adapter, layout manager and scroll listener are created once. Later calls only call notifyDataSetChanged()
     * on the existing adapter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new TransactionListAdapter(transactions, activity);
            Log.e("hascode in setup", "" + System.identityHashCode(adapter));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvTransaction.setLayoutManager(linearLayoutManager);
            rvTransaction.setAdapter(adapter);

            //for pagination
            rvTransaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (!isLoading) {
                        // Example: with 20 rows, a last visible position of 18 gives 20 <= 20 and
                        // asks for the next page, while position 17 waits.
                        if ((totalItemCount) <= lastVisibleItem + 2) {
                            if (lastPage.equalsIgnoreCase("N")) {
                                Log.e("loading", String.valueOf(isLoading));
                                loadTransactions();
                            }
                        }
                    }
                }
            });
        } else {
            Log.e("hascode in else", "" + System.identityHashCode(adapter));
            adapter.notifyDataSetChanged();
        }


        if (context != null && !decorationAdded) {
            float dynamicPadding = context.getResources().getDimension(R.dimen._55sdp);
            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration((int) dynamicPadding);
            rvTransaction.addItemDecoration(spaceDecoration);
            decorationAdded = true;
        }


    }

    /**
     * Requests the page at pageStart. On HTTP 200 the last flag is stored; a non-empty page is
     * appended and setupAdapter is called, an empty page with no rows yet shows the no-data view,
     * and an empty later page leaves the list alone.
     */
    private void loadTransactions() {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.getCardTransactionPath, true);

        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                // The bottom progress bar is shown only for later pages.
                if (pageStart != 0)
                    pbProgress.setVisibility(View.VISIBLE);
                isLoading = true;
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // Lets a later pull-to-refresh or scroll start a new load after a failure.
                swipeRefreshThings.setRefreshing(false);
                isLoading = false;
                isRefreshing = false;
                pbProgress.setVisibility(View.GONE);
                // Rows of the pages already loaded stay on screen.
                if (transactions.isEmpty()) {
                    rvTransaction.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
                showMessage(errorMessage);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    // Only a pull-to-refresh starts the spinner, so it is stopped here only in
                    // that case.
                    if (isRefreshing) {
                        swipeRefreshThings.setRefreshing(false);
                    }
                    pbProgress.setVisibility(View.GONE);

                    isLoading = false;
                    isRefreshing = false;

                    llNoDataFound.setVisibility(View.GONE);
                    rvTransaction.setVisibility(View.VISIBLE);

                    FuelTransactionResponse fuelResponse = new GsonBuilder().create().fromJson(String.valueOf(response),
                            FuelTransactionResponse.class);
                    Log.e("hascode in api", "" + System.identityHashCode(adapter));
                    lastPage = fuelResponse.getLast();
                    if (fuelResponse.getTransactions().size() > 0) {
                        // pageStart is advanced from its value when the answer arrives, so 10
                        // becomes 20.
                        pageStart = pageStart + pageSize;
                        transactions.addAll(fuelResponse.getTransactions());

                        Log.e("hascode in add all", "" + System.identityHashCode(adapter));

                        setupAdapter();
                    } else if (transactions.isEmpty()) {
                        setupAdapter();
                        llNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> queryParams = new HashMap<String, String>();
        if (appPreferences.isLoggedIn()) {
            queryParams.put("userid", appPreferences.getUserId());
        } else {
            queryParams.put("userid", "0");
        }
        // A logged-out user is sent as user id 0, and the card id from the arguments selects the
        // transactions.
        queryParams.put("card_id", cardId);
        queryParams.put("start", String.valueOf(pageStart));
        queryParams.put("limit", String.valueOf(pageSize));


        apiRequestHelper.executeRequest(queryParams);


    }
}
