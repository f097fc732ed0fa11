/*
 * Shows the reward packages of one card in a paged list and lets the user redeem one. onCreate
 * reads the card id, points and number from the launch intent, fills the toolbar and loads the
 * first page. loadPackages appends each page to the shared packages list and advances offset, and
 * the scroll listener asks for the next page near the end while the server's last flag is 'N'.
 * Pull-to-refresh clears the list and starts again from offset 0. Redeeming posts the package,
 * then after a delay opens a verification screen whose OK result closes this list as well.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.RewardPackageListAdapter;
import com.welvonex.redeempackages.RedeemPackage;
import com.welvonex.redeempackages.RedeemPackageResponse;
import com.welvonex.util.AppConstants;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPackageListActivity extends BaseActivity {

    @BindView(R.id.rv_reward_packagelist)
    RecyclerView rvRewardPackageList;

    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.tv_total_points)
    TextView tvTotalPoints;

    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;

    RewardPackageListAdapter adapter;

    /**
     * The scroll listener loads only while this is false; loadPackages sets it when a page is
     * requested and its callbacks clear it when a page returns or fails.
     */
    private boolean loading;

    ArrayList<RedeemPackage> packages = new ArrayList<>();

    /**
     * Start index of the next page to request; grows by pageSize after each non-empty page, so 0,
     * 10, 20.
     */
    private int offset = 0;
    private int pageSize = 10;
    private boolean refreshing = false;
    private boolean ready = false;
    /**
     * Last-page flag from the latest non-empty page; starting at 'Y' means no scroll-triggered
     * load happens before a page reports 'N'.
     */
    private String lastPage = "Y";

    private String cardId = "";
    private String totalPoints = "";
    private String cardNumber = "";

    /**
     * Launches this screen with the three extras that readExtras reads back.
     */
    public static void start(Activity activity, String cardId, String totalPoints, String cardNumber) {
        Intent intent = new Intent(activity, RewardPackageListActivity.class);
        intent.putExtra(AppConstants.KEY_CARD_ID, cardId);
        intent.putExtra(AppConstants.KEY_TOTAL_POINTS, totalPoints);
        intent.putExtra(AppConstants.KEY_CARD_NUMBER, cardNumber);
        activity.startActivity(intent);
    }

    /**
     * Creates the adapter over the shared packages list on the first call and hands the same list
     * back on later calls, then attaches the paging scroll listener and the redeem callback.
     */
    private void showPackages(final ArrayList<RedeemPackage> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        if (adapter == null) {
            adapter = new RewardPackageListAdapter(packages, this);
            rvRewardPackageList.setLayoutManager(layoutManager);
            rvRewardPackageList.setAdapter(adapter);
        } else {
            adapter.setItems(packages);
        }
        rvRewardPackageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 rows loaded, the next page is requested once position 8 is the
                // last visible row, since 8 + 2 = 10.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // The +2 makes the end-of-list check fire once one of the last two rows is in view.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 2;
                // load the next page when near the end and the server reports more pages
                if (!loading && (totalItemCount <= lastVisibleItem) && lastPage.equalsIgnoreCase("N"))
                    loadPackages();
            }
        });

        adapter.setOnRedeemClickListener(new RewardPackageListAdapter.OnRedeemClickListener() {

            @Override
            public void onRedeemClick(final Integer position) {
                redeemPackage(position);
            }
        });
    }

    /**
     * Splits the number into groups of four joined by dashes: '1234567890' becomes '1234-5678-90'.
     * Every group is followed by a dash, so for non-empty input the trailing dash is always cut.
     * Expects a non-empty string, as an empty one leaves the builder empty and charAt(-1) throws.
     */
    private String formatCardNumber(String cardNumber) {
        StringBuilder builder = new StringBuilder();
        String group = "";
        int length = cardNumber.length();
        for (int i = 0; i < length; i += 4) {
            group = cardNumber.substring(i, Math.min(i + 4, length));
            builder.append(group);
            builder.append("-");
        }
        if (String.valueOf(builder.toString().charAt(builder.toString().length() - 1)).equalsIgnoreCase("-")) {
            return builder.toString().substring(0, builder.toString().length() - 1);
        } else {
            return builder.toString();
        }
    }

    /**
     * Posts the chosen package and card to the redeem endpoint, sending userid 0 when no one is
     * logged in. The position indexes the shared packages list both when the request is built and
     * again when the verification screen opens.
     */
    private void redeemPackage(final int position) {
        ApiRequestHelper mApiRequest = new ApiRequestHelper(this, ApiEndpoints.redeemPointPath, false);
        mApiRequest.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                if (offset != 0) pbProgress.setVisibility(View.VISIBLE);
                loading = true;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int statusCode, String message) {
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                Timber.d("Success %s", response);
                // After a 200 the server message is shown and, 2000 ms later, the verification
                // screen opens with the package details and the redeempoint_id from the response.
                // If that id is absent, getInt throws and the exception is only printed, so no
                // screen opens.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    showMessage(response.optString("message"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(RewardPackageListActivity.this, RedeemVerificationActivity.class);
                                intent.putExtra("points", packages.get(position).getPoints());
                                intent.putExtra("title", packages.get(position).getPackageTitle());
                                intent.putExtra("desc", packages.get(position).getPackageDescription());
                                intent.putExtra("packageId", packages.get(position).getPackageId());
                                intent.putExtra(AppConstants.KEY_CARD_ID, cardId);
                                intent.putExtra("redeemPointid", response.getInt("redeempoint_id"));
                                // Request code 1 is the one onActivityResult matches.
                                startActivityForResult(intent, 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);

                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        if (session.isLoggedIn()) hashMap.put("userid", session.getUserId());
        else hashMap.put("userid", "0");
        hashMap.put("card_id", cardId);
        hashMap.put("package_id", String.valueOf(packages.get(position).getPackageId()));
        mApiRequest.executeRequest(hashMap);
    }

    /**
     * Starts over from the first page: offset and loading are reset and the list emptied before
     * the request, while lastPage keeps its old value until the new page arrives.
     */
    private void resetList() {
        offset = 0;
        loading = false;
        packages.clear();
        loadPackages();
    }

    private void setupToolbar() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.yellow));
        tvTotalPoints.setText(totalPoints);
        setupRefresh();
    }

    /**
     * The fields are filled only when both card id and total points are present; otherwise all
     * three stay empty strings.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(AppConstants.KEY_CARD_ID)) {
            if (bundle.containsKey(AppConstants.KEY_TOTAL_POINTS)) {
                cardId = bundle.getString(AppConstants.KEY_CARD_ID, "");
                totalPoints = bundle.getString(AppConstants.KEY_TOTAL_POINTS, "");
                cardNumber = bundle.getString(AppConstants.KEY_CARD_NUMBER, "");
            }
        }
    }

    /**
     * A pull while refreshing is still true shows a message and stops the spinner instead of
     * starting a second reload; refreshing is cleared when loadPackages succeeds or fails.
     */
    private void setupRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    refreshing = true;
                    resetList();
                } else {
                    showMessage(getString(R.string.no_internet));
                    swipeRefreshThings.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requests pageSize packages from offset for the current card. Example: after two non-empty
     * pages offset is 20, so start=20 and limit=10 are sent.
     */
    private void loadPackages() {
        ApiRequestHelper mApiRequest = new ApiRequestHelper(this, ApiEndpoints.redeemPointPackagePath, false);
        mApiRequest.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                if (offset != 0) pbProgress.setVisibility(View.VISIBLE);
                loading = true;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int statusCode, String message) {
                refreshing = false;
                loading = false;
                swipeRefreshThings.setRefreshing(false);
                pbProgress.setVisibility(View.GONE);
                // Packages of the pages already loaded stay on screen.
                if (packages.isEmpty()) {
                    rvRewardPackageList.setVisibility(View.GONE);
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
                showMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (refreshing) swipeRefreshThings.setRefreshing(false);
                    pbProgress.setVisibility(View.GONE);
                    loading = false;
                    refreshing = false;
                    tvNoRecord.setVisibility(View.GONE);
                    rvRewardPackageList.setVisibility(View.VISIBLE);
                    // Gson maps the whole response object onto RedeemPackageResponse, whose
                    // package list drives the branch below.
                    RedeemPackageResponse redeemPackageResponse = new GsonBuilder().create().fromJson(String.valueOf(response), RedeemPackageResponse.class);
                    // An empty page leaves offset and lastPage as they were and shows the no-record
                    // text over the list.
                    if (redeemPackageResponse.getPackages().size() > 0) {
                        lastPage = redeemPackageResponse.getLast();
                        offset = offset + pageSize;
                        packages.addAll(redeemPackageResponse.getPackages());
                        showPackages(packages);
                    } else {
                        showPackages(packages);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        if (session.isLoggedIn()) hashMap.put("userid", session.getUserId());
        else hashMap.put("userid", "0");
        hashMap.put("card_id", cardId);
        hashMap.put("start", String.valueOf(offset));
        hashMap.put("limit", String.valueOf(pageSize));
        // onStart does not run for a helper without its loader, so the page is marked as loading here.
        loading = true;
        mApiRequest.executeRequest(hashMap);
    }

    /**
     * A successful verification also closes this list, returning to the screen that launched it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readExtras must run before setupToolbar and resetList, which use totalPoints and cardId;
        // the title comes from the formatted card number.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reward_list);
        ButterKnife.bind(this);
        readExtras();
        setupToolbar();
        resetList();
        setupToolbarTitle(formatCardNumber(cardNumber));
    }
}
