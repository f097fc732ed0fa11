/*
 * Shows a card's points balance and its redemption history in pages of ten, with pull-to-refresh
 * and scroll paging. The arguments supply the card id and number and set up the refresh listener,
 * while onResume clears the list and loads page one every time. Each success shows the total
 * points and stores the last-page flag. A non-empty page is appended, offset advances by the page
 * size and the scroll listener is rebuilt. Tapping the total opens RewardPackageListActivity with
 * the card id, the shown points text and the card number.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.RewardListAdapter;
import com.welvonex.redemptions.Redemption;
import com.welvonex.redemptions.RedemptionResponse;
import com.welvonex.ui.activity.RewardPackageListActivity;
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

/**
 * Handles clicks on the total points row itself.
 */
public class RewardsFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    @BindView(R.id.rvRedeemedPoints)
    RecyclerView rvRedeemedPoints;
    RewardListAdapter adapter;
    @BindView(R.id.llNoDataFound)
    LinearLayout llNoDataFound;
    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @BindView(R.id.linTotalPoints)
    LinearLayout linTotalPoints;
    @BindView(R.id.tvRedeemPointsLabel)
    TextView tvRedeemPointsLabel;
    /**
     * Redemption rows of all pages loaded so far; cleared on each reset.
     */
    ArrayList<Redemption> rewards = new ArrayList<>();
    /**
     * Start index. It grows by pageSize for each non-empty page, e.g. 0, 10, 20.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * isLoading blocks scroll paging while a request runs. isRefreshing stops a second pull from
     * resetting. itemDecorationAdded keeps the spacing from being added twice.
     */
    private boolean isLoading, isRefreshing = false, itemDecorationAdded = false;
    /**
     * Starts as "Y", so there is no scroll paging until a response sets it.
     */
    private String lastPage = "Y";
    /**
     * cardNumber is only passed on to RewardPackageListActivity.
     */
    private String cardId, cardNumber;

    /**
     * Both values go into the arguments bundle for parseArguments.
     */
    public static Fragment newInstance(String cardId, String cardNumber) {
        RewardsFragment fragment = new RewardsFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_CARD_ID, cardId);
        args.putString(AppConstants.KEY_CARD_NUMBER, cardNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupClickListeners() {
        linTotalPoints.setOnClickListener(this);

    }

    private void displayRewards(ArrayList<Redemption> rewards) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        if (adapter == null) {
            adapter = new RewardListAdapter(rewards, activity);
            rvRedeemedPoints.setLayoutManager(layoutManager);
            rvRedeemedPoints.setAdapter(adapter);
        } else {
            // Later calls pass the field list that the page was appended to.
            adapter.setItems(this.rewards);
        }
        if (context != null && !itemDecorationAdded) {
            float space = context.getResources().getDimension(R.dimen._55sdp);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) space);
            rvRedeemedPoints.addItemDecoration(itemDecoration);
            itemDecorationAdded = true;
        }
        // Each display call replaces the scroll listener, so one scroll asks for one page.
        rvRedeemedPoints.clearOnScrollListeners();
        rvRedeemedPoints.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading) {
                    if (totalItemCount <= (lastVisibleItem + 2)) {
                        // Unlike the revalues list, scroll paging here also needs a network
                        // connection. Offline, nothing is requested and no message is shown.
                        if (isNetworkAvailable()) {
                            // "N" means the server has not sent the last page yet
                            if (lastPage.equalsIgnoreCase("N")) {
                                loadPage();
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new RewardListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void loadPage() {
        // The same three-argument helper with true is used for first loads, refreshes and later
        // pages.
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(),
                ApiEndpoints.redeemHistoryPath, true);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                // The bottom progress bar shows only past the first page.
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
                if (rewards.isEmpty()) {
                    rvRedeemedPoints.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                    // The points label hides along with the list when nothing has been loaded.
                    tvRedeemPointsLabel.setVisibility(View.GONE);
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
                    rvRedeemedPoints.setVisibility(View.VISIBLE);
                    RedemptionResponse redemptionRes = new GsonBuilder().create().fromJson(String.valueOf(response), RedemptionResponse.class);
                    // The total is shown with " Points" appended, e.g. 250 becomes "250 Points".
                    // This text is what onClick passes on.
                    tvTotalPoints.setText(redemptionRes.getTotalAvailablePoints().toString().concat(" Points"));

                    // Stored before the row check, so an empty last page still stops scroll
                    // paging.
                    lastPage = redemptionRes.getLast();
                    if (redemptionRes.getHistory().size() > 0) {
                        offset = offset + pageSize;
                        rewards.addAll(redemptionRes.getHistory());
                        // The label shows once any page brings rows.
                        tvRedeemPointsLabel.setVisibility(View.VISIBLE);
                        displayRewards(rewards);
                    } else if (rewards.isEmpty()) {
                        displayRewards(rewards);
                        llNoDataFound.setVisibility(View.VISIBLE);
                        tvRedeemPointsLabel.setVisibility(View.GONE);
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
     * Clears the offset, loading flag and rows, tells the adapter if one exists, and requests page
     * one.
     */
    private void resetAndReload() {
        offset = 0;
        isLoading = false;
        rewards.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadPage();
    }

    private void setupSwipeRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    if (!isRefreshing) {
                        isRefreshing = true;
                        resetAndReload();
                    }
                } else {
                    showMessage(RewardsFragment.this.getString(R.string.no_internet));
                    swipeRefreshThings.setRefreshing(false);
                }
            }
        });
    }

    private void parseArguments(Bundle args) {

        if (args != null && args.containsKey(AppConstants.KEY_CARD_ID)) {
            cardId = args.getString(AppConstants.KEY_CARD_ID, "");
            // Both ids default to "" only when their key holds null.
            cardNumber = args.getString(AppConstants.KEY_CARD_NUMBER, "");
            // Unlike RevaluesFragment, this loads nothing; loading happens in onResume.
            setupSwipeRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rewards, container, false);
            ButterKnife.bind(this, rootView);
            // Arguments are read before click setup, and cardId must be set here before onResume's
            // first load sends it.
            parseArguments(getArguments());
            setupClickListeners();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && rootView != null && isAdded()) {
            // On becoming visible only the ids and the refresh listener are read again; loading is
            // left to onResume.
            parseArguments(getArguments());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linTotalPoints:
                // The points text goes on as shown, suffix included. Before the first response it
                // is whatever the layout holds.
                RewardPackageListActivity.start(activity, cardId, tvTotalPoints.getText().toString(), cardNumber);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time onResume runs, the history is cleared and reloaded from offset 0.
        resetAndReload();
    }
}
