/*
 * Lists the revalues of one card in pages of ten, with pull-to-refresh and scroll paging. The card
 * id comes from the arguments. Reading them resets state and loads page one; this happens on the
 * first onCreateView and again each time the fragment becomes visible. A request's onStart marks
 * loading. On success the page is appended, offset advances by the page size, the server's
 * last-page flag is stored and the scroll listener that asks for the next page is rebuilt. The
 * flags isLoading and isRefreshing, the offset and the list are shared between the scroll
 * listener, the refresh listener and the response callbacks.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.RevalueListAdapter;
import com.welvonex.revalues.RevalueEntry;
import com.welvonex.revalues.RevalueResponse;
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

public class RevaluesFragment extends BaseFragment {
    View rootView;
    @BindView(R.id.rvRevalues)
    RecyclerView rvRevalues;

    RevalueListAdapter adapter;
    @BindView(R.id.llNoDataFound)
    LinearLayout llNoDataFound;
    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    /**
     * Rows of all pages loaded so far; handed to the adapter and cleared on each reset.
     */
    ArrayList<RevalueEntry> revalues = new ArrayList<>();
    /**
     * Start index sent with each request. It grows by pageSize for every non-empty page, e.g. 0,
     * 10, 20, even when a page has fewer than 10 rows.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * isLoading blocks scroll paging from a request's onStart until it ends. isRefreshing picks
     * the refresh request and stops a second pull from resetting again. itemDecorationAdded keeps
     * the spacing decoration from being added more than once.
     */
    private boolean isLoading, isRefreshing = false, itemDecorationAdded = false;
    /**
     * Starts as "Y", so scrolling asks for nothing until a response sets it.
     */
    private String lastPage = "Y";
    private String cardId;


    private void loadFromArguments() {
        parseArguments(getArguments());
    }

    private void displayRevalues(ArrayList<RevalueEntry> revalues) {
        // A new layout manager is made on each call but set only when the adapter is first
        // created.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        if (adapter == null) {
            adapter = new RevalueListAdapter(revalues, activity);
            rvRevalues.setLayoutManager(layoutManager);
            rvRevalues.setAdapter(adapter);
        } else {
            // Later calls pass the field list, the same object the page was appended to.
            adapter.setItems(this.revalues);
        }
        if (context != null && !itemDecorationAdded) {
            // The spacing uses the _55sdp dimension, cut down to whole pixels.
            float space = context.getResources().getDimension(R.dimen._55sdp);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) space);
            rvRevalues.addItemDecoration(itemDecoration);
            itemDecorationAdded = true;
        }
        // Each display call replaces the scroll listener, so one scroll asks for one page.
        rvRevalues.clearOnScrollListeners();
        rvRevalues.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading) {
                    // The next page is asked for when the last visible row is within two of the
                    // end. With 10 rows, showing row index 8 gives 10 <= 10, so it loads.
                    if (totalItemCount <= (lastVisibleItem + 2)) {
                        // "N" means the server has not sent the last page yet
                        if (lastPage.equalsIgnoreCase("N")) {
                            loadPage();
                        }
                    }
                }
            }
        });
    }

    private void loadPage() {

        ApiRequestHelper requestHelper;
        // A refresh uses the four-argument helper with both flags true; a scroll or first load
        // uses the two-argument one.
        if (isRefreshing) {
            requestHelper = new ApiRequestHelper(getActivity(),
                    ApiEndpoints.getCardRevaluesPath, true, true);
        } else {
            requestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.getCardRevaluesPath);
        }
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                // The bottom progress bar shows only past the first page; offset 0 covers both the
                // first load and a refresh.
                if (offset != 0) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                isLoading = true;
            }

            @Override
            public void onError(int statusCode, String message) {
                // Lets a later pull-to-refresh or scroll start a new load after a failure.
                swipeRefreshThings.setRefreshing(false);
                isLoading = false;
                isRefreshing = false;
                pbProgress.setVisibility(View.GONE);
                // Rows of the pages already loaded stay on screen.
                if (revalues.isEmpty()) {
                    rvRevalues.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (isRefreshing) {
                        swipeRefreshThings.setRefreshing(false);
                    }
                    pbProgress.setVisibility(View.GONE);
                    isLoading = false;
                    isRefreshing = false;
                    llNoDataFound.setVisibility(View.GONE);
                    rvRevalues.setVisibility(View.VISIBLE);
                    // The JSONObject is turned back into text and parsed with Gson into the
                    // response model.
                    RevalueResponse revalueRes = new GsonBuilder().create().fromJson(String.valueOf(response), RevalueResponse.class);
                    // Stored before the row check, so an empty last page still stops scroll
                    // paging.
                    lastPage = revalueRes.getLast();
                    if (revalueRes.getRevalues().size() > 0) {
                        offset = offset + pageSize;
                        revalues.addAll(revalueRes.getRevalues());
                        displayRevalues(revalues);
                    } else if (revalues.isEmpty()) {

                        displayRevalues(revalues);
                        // The empty view shows when the first page comes back empty.
                        llNoDataFound.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> queryParams = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            queryParams.put("userid", appPreferences.getUserId());
        } else {
            queryParams.put("userid", "0");
        }
        queryParams.put("card_id", cardId);
        queryParams.put("start", String.valueOf(offset));
        queryParams.put("limit", String.valueOf(pageSize));
        requestHelper.executeRequest(queryParams);
    }

    /**
     * Clears state and starts from the first page; the adapter is told of the clear at once.
     */
    private void resetAndReload() {
        offset = 0;
        isLoading = false;
        revalues.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadPage();
    }

    /**
     * The card id is stored under KEY_CARD_ID, which parseArguments reads.
     */
    public static Fragment newInstance(String cardId) {
        RevaluesFragment fragment = new RevaluesFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_CARD_ID, cardId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSwipeRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    // A pull while a refresh is running is ignored; the response callbacks clear
                    // isRefreshing.
                    if (!isRefreshing) {
                        isRefreshing = true;
                        resetAndReload();
                    }
                } else {
                    showMessage(RevaluesFragment.this.getString(R.string.no_internet));
                    // Offline, the spinner is stopped at once, since no request will end it.
                    swipeRefreshThings.setRefreshing(false);
                }
            }
        });
    }

    private void parseArguments(Bundle args) {

        // Without the card id key nothing is loaded or set up. The default "" applies only when
        // the key holds null.
        if (args != null && args.containsKey(AppConstants.KEY_CARD_ID)) {
            cardId = args.getString(AppConstants.KEY_CARD_ID, "");
            resetAndReload();
            // The refresh listener is set again on each argument read, and the new one replaces
            // the old.
            setupSwipeRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_revalues, container, false);
            ButterKnife.bind(this, rootView);
            loadFromArguments();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each time the fragment is shown after its view exists, the arguments are read again,
        // which resets the list and reloads from offset 0.
        if (visible && rootView != null && isAdded()) {
            loadFromArguments();
        }
    }
}
