/*
 * Shows a paged, searchable list of stores for one offer and category, fetched ten at a time from
 * the store list endpoint. The arguments read in setupSearch start the first load. loadStores asks
 * for the page at pageStart, and its answer fills the shared stores list, which showStores hands
 * to a StoreListAdapter along with its click, count and scroll listeners. Scrolling near the end,
 * pull-to-refresh and onResume call loadStores again, and resetPaging returns to page 0. Text
 * typed in the search box filters the adapter's rows, and the favourite button sends a toggle and
 * asks the host OfferDetailActivity to refresh.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.StoreListAdapter;
import com.welvonex.model.store.Store;
import com.welvonex.model.store.StoreListResponse;
import com.welvonex.ui.activity.OfferDetailActivity;
import com.welvonex.ui.activity.StoreDetailActivity;
import com.welvonex.util.AppConstants;
import com.welvonex.util.Logger;
import com.welvonex.util.SpaceItemDecoration;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.welvonex.widgets.CustomTextView;
import com.google.gson.GsonBuilder;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreListFragment extends BaseFragment {
    /**
     * The view fields below are filled by StoreListFragment_ViewBinding when onCreateView binds
     * the inflated layout, so they stay null until then.
     */
    @BindView(R.id.rvStoreList)
    RecyclerView rvStoreList;
    @BindView(R.id.no_records)
    CustomTextView no_records;
    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    /**
     * Kept across calls to onCreateView, so the layout is inflated and bound only once for this
     * fragment instance and later calls return the same view.
     */
    View rootView;

    /**
     * Shared with the adapter on the first call to showStores; an answer for page 0 replaces its
     * rows, and each later non-empty page adds its rows to them.
     */
    ArrayList<Store> stores = new ArrayList<>();
    /**
     * Offset of the next page to request; each non-empty response sets it pageSize past the start
     * it asked for, so with a size of 10 the requests run start=0, 10, 20.
     */
    private int pageStart = 0;
    /**
     * Number of stores asked for per request; it is sent as the limit parameter and added to the
     * start of a page whose answer is non-empty.
     */
    private int pageSize = 10;
    /**
     * True from a pull-to-refresh until its answer or failure arrives; while it is set, further
     * pulls are ignored, and the success handler stops the spinner only when it is set.
     */
    private boolean isRefreshing = false;
    /**
     * Keeps showStores from adding the spacing decoration on every call, since each added
     * decoration would add its own offset.
     */
    private boolean decorationAdded = false;
    /**
     * The server's last flag from the latest answer; starting at Y means scrolling requests no
     * page until an answer reports N.
     */
    private String lastPage = "Y";
    /**
     * Set in onStart and cleared when the answer or a failure arrives.
     */
    private boolean isLoading;

    /**
     * Read from the fragment arguments in readArguments; offerId and categoryId go with each page
     * request, and offerId and cardId are passed to the store detail screen.
     */
    private String offerId, cardId, categoryId;


    /**
     * Null until the first successful answer reaches showStores, which is why the search watcher,
     * resetPaging and onResume check it first.
     */
    StoreListAdapter adapter;
    /**
     * Holds the last parsed answer; only its last flag and its store list are read.
     */
    StoreListResponse storeResponse;

    /**
     * Packs offerId, cardId and categoryId into the arguments that readArguments reads later;
     * categoryName is only logged, not stored. The first load needs the category id key to be
     * present.
     */
    public static Fragment newInstance(String offerId, String categoryId, String cardId, String categoryName) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_OFFER_ID, offerId);
        args.putString(AppConstants.KEY_CARD_ID, cardId);
        args.putString(AppConstants.KEY_CATEGORY_ID, categoryId);
        Logger.log(categoryId);
        Logger.log("name in frag" + categoryName);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the arguments, which may start a reload from page 0, and then attaches a watcher that
     * shows the clear icon only while the trimmed text is non-empty and filters the adapter with
     * the untrimmed text. It runs from onCreateView and again each time the fragment is shown, and
     * each run registers one more watcher on the field.
     */
    private void setupSearch() {
        readArguments();
        // Sets the icon for text already in the field before any edit fires the watcher, as
        // happens when the fragment is shown again.
        if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                // This and afterTextChanged both filter, so one edit runs the filter twice with
                // the same text.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through the watcher, which hides this icon and filters
                // with an empty query.
                etSearch.setText("");
            }
        });
    }

    /**
     * Sends the opposite of the favourite flag of the store at storeIndex, an index into the full
     * stores list rather than an adapter position. On HTTP 200 it asks the host
     * OfferDetailActivity to refresh, passing false when the store's flag reads Y and true
     * otherwise. The host must be an OfferDetailActivity, or the cast throws ClassCastException.
     */
    private void toggleFavorite(Integer storeIndex) {
        ApiRequestHelper apiRequestHelper =
                new ApiRequestHelper(getActivity(),
                        ApiEndpoints.addRemoveFavouritePath, false, false);
        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                showMessage(errorMessage);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (stores.get(storeIndex).getFavourite().equalsIgnoreCase("Y")) {
                        ((OfferDetailActivity) getActivity()).onRefreshRequested(false);
                    } else {
                        ((OfferDetailActivity) getActivity()).onRefreshRequested(true);
                    }
                }

            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> queryParams = new HashMap<String, String>();
        // A logged-out user is sent as user id 0.
        if (appPreferences.isLoggedIn()) {
            queryParams.put("userid", appPreferences.getUserId());
        } else {
            queryParams.put("userid", "0");
        }
        queryParams.put("store_id", String.valueOf(stores.get(storeIndex).getStoreId()));

        // Example: a store whose favourite is Y, in any case, sends action_type N to remove it;
        // any other value, including N, sends Y.
        if (stores.get(storeIndex).getFavourite().equalsIgnoreCase("Y")) {
            queryParams.put("action_type", "N");

        } else {
            queryParams.put("action_type", "Y");

        }
        apiRequestHelper.executeRequest(queryParams);


    }

    /**
     * Binds the list to the RecyclerView and attaches the listeners again. It is only called from
     * the success path of loadStores with the stores field, so the parameter and the field are the
     * same list.
     */
    private void showStores(final ArrayList<Store> stores) {

        LinearLayoutManager linearLayoutManager = null;


        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The first call builds the adapter over the stores list itself. Later calls hand the same
        // list back through setStores, since pages are added to that list in place.
        if (adapter == null) {
            adapter = new StoreListAdapter(stores, activity);
            rvStoreList.setLayoutManager(linearLayoutManager);
            rvStoreList.setAdapter(adapter);
        } else {

            adapter.setStores(this.stores);
            // A search already typed goes on filtering the stores of a page that comes later.
            adapter.getFilter().filter(etSearch.getText());
        }

        // When context is null the spacing is skipped and decorationAdded stays false, so a later
        // call adds it.
        if (context != null && !decorationAdded) {
            float dynamicPadding = context.getResources().getDimension(R.dimen._55sdp);
            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration((int) dynamicPadding);
            rvStoreList.addItemDecoration(spaceDecoration);
            decorationAdded = true;
        }

        // Each call replaces the scroll listener, so one scroll asks for one page.
        rvStoreList.clearOnScrollListeners();
        rvStoreList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading) {
                    // Example: with 10 rows, a last visible position of 8 gives 10 <= 10 and loads
                    // the next page, while position 7 gives 10 <= 9 and waits.
                    if ((totalItemCount) <= lastVisibleItem + 2) {
                        // A load also needs a connection and a last flag of N in the latest
                        // answer.
                        if (isNetworkAvailable() && lastPage.equalsIgnoreCase("N")) {
                            loadStores();
                        }
                    }
                }
            }
        });

        adapter.setOnFavouriteClickListener(new StoreListAdapter.OnFavouriteClickListener() {
            @Override
            public void onFavouriteClick(Integer position) {
                // The adapter position is turned into the store's index in the full stores list,
                // which is what toggleFavorite reads from.
                toggleFavorite(stores.indexOf(adapter.getStore(position)));

            }
        });
        adapter.setOnItemClickListener(new StoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Integer position) {
                ((OfferDetailActivity) getActivity()).onRetry();
                // First calls onRetry on the host, which must be an OfferDetailActivity, then
                // opens the store details with the store id as text and the offer and card ids.
                StoreDetailActivity.start(activity,
                        String.valueOf(adapter.getStore(position).getStoreId()),
                        offerId, cardId);

            }
        });
        adapter.setOnCountChangedListener(new StoreListAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged(Integer count) {
                // While the pull-to-refresh spinner shows, the empty message is left as it is;
                // otherwise it is shown exactly when the count is zero.
                if (!swipeRefreshThings.isRefreshing()) {
                    if (count == 0) {
                        no_records.setVisibility(View.VISIBLE);
                    } else {
                        no_records.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Installs the pull-to-refresh handler; calling this again replaces the earlier listener
     * rather than adding one.
     */
    private void setupRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {

                    // isRefreshing stays true until the answer or an error arrives, so extra pulls
                    // in between start no second reload.
                    if (!isRefreshing) {
                        isRefreshing = true;
                        // Clearing the search first means the filter that showStores applies on
                        // the answer uses empty text, so the reloaded page shows unfiltered.
                        etSearch.setText("");
                        resetPaging();
                    }
                } else {
                    showMessage(getString(R.string.no_internet));
                    // Without a connection no request is sent, so the spinner has to be stopped
                    // here.
                    swipeRefreshThings.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Requests the page at pageStart and, on an HTTP 200 answer, merges it into stores. A page-0
     * answer replaces the list, a non-empty later page is appended and moves pageStart on, and an
     * empty later page changes no rows. isLoading is set before sending and cleared when a 200
     * answer or an error arrives.
     */
    private void loadStores() {
        // Two reloads of page 0 can both be waiting, so each answer is matched with its own start.
        final int start = pageStart;
        ApiRequestHelper apiRequestHelper =
                new ApiRequestHelper(getActivity(),
                        ApiEndpoints.getStoreListPath, false);
        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                // The bottom progress bar is shown only for later pages; page 0 has at most the
                // pull-to-refresh spinner.
                if (pageStart != 0)
                    pbProgress.setVisibility(View.VISIBLE);
                isLoading = true;
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // Resetting these lets the next pull-to-refresh or scroll start a new load after a
                // failure.
                swipeRefreshThings.setRefreshing(false);
                isLoading = false;
                isRefreshing = false;
                pbProgress.setVisibility(View.GONE);
                // Stores of the pages already loaded stay on screen.
                if (stores.isEmpty()) {
                    rvStoreList.setVisibility(View.GONE);
                    no_records.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                }
                showMessage(errorMessage);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    // Only a pull-to-refresh starts the spinner, so it is stopped here only in
                    // that case.
                    if (isRefreshing)
                        swipeRefreshThings.setRefreshing(false);

                    pbProgress.setVisibility(View.GONE);
                    isLoading = false;
                    isRefreshing = false;
                    no_records.setVisibility(View.GONE);
                    rvStoreList.setVisibility(View.VISIBLE);

                    // Gson parses the JSON text of the answer. The last flag is stored before the
                    // list is checked, so an empty final page that says Y still stops further
                    // scroll loads.
                    storeResponse = new GsonBuilder().create().fromJson(String.valueOf(response), StoreListResponse.class);
                    lastPage = storeResponse.getLast();
                    // Example: if two page-0 reloads each answer with 10 stores, the list ends
                    // with 10 rows, not 20.
                    if (start == 0)
                        stores.clear();
                    if (storeResponse.getStores().size() > 0) {
                        // Example: a non-empty answer to start 10 sets pageStart to 20, whatever
                        // pageStart became in the meantime.
                        pageStart = start + pageSize;
                        stores.addAll(storeResponse.getStores());

                        // The search bar is shown only once there are stores to filter.
                        rlSearch.setVisibility(View.VISIBLE);
                        showStores(stores);
                    } else if (stores.isEmpty()) {
                        // Called even for an empty first page, so the adapter and its listeners
                        // still get set up.
                        showStores(stores);
                        no_records.setVisibility(View.VISIBLE);
                        rlSearch.setVisibility(View.GONE);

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
        queryParams.put("offer_id", offerId);
        queryParams.put("category_id", categoryId);
        queryParams.put("start", String.valueOf(start));
        queryParams.put("limit", String.valueOf(pageSize));
        // onStart does not run for a helper without its loader, so the page is marked here.
        isLoading = true;

        apiRequestHelper.executeRequest(queryParams);

    }

    /**
     * Copies each id that is present in the arguments. Only the category id key triggers
     * resetPaging and setupRefresh; without it, nothing is loaded from here. Because setupSearch
     * calls this each time the fragment is shown, each showing reloads from page 0.
     */
    private void readArguments() {
        if (getArguments() != null && getArguments().containsKey(AppConstants.KEY_OFFER_ID))
            offerId = getArguments().getString(AppConstants.KEY_OFFER_ID);
        if (getArguments() != null && getArguments().containsKey(AppConstants.KEY_CARD_ID))
            cardId = getArguments().getString(AppConstants.KEY_CARD_ID);
        if (getArguments() != null && getArguments().containsKey(AppConstants.KEY_CATEGORY_ID)) {
            categoryId = getArguments().getString(AppConstants.KEY_CATEGORY_ID);
            Logger.logDebug("get", categoryId);
            resetPaging();
            setupRefresh();
        }
    }

    /**
     * Starts over from page 0. It empties the shared list and notifies an existing adapter, so old
     * rows disappear before the request is sent. Clearing isLoading first lets the new request go
     * ahead even while a page is pending; that late answer is still merged by its own start.
     */
    private void resetPaging() {
        pageStart = 0;
        isLoading = false;
        stores.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadStores();
    }


    /**
     * Inflates, binds and sets up the search only when no view is cached; later calls return the
     * cached view untouched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_store_list, container, false);
            ButterKnife.bind(this, rootView);
            setupSearch();
        }
        return rootView;
    }

    /**
     * Once the view exists and the fragment is attached, becoming visible runs setupSearch again,
     * which rereads the arguments and reloads page 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Make sure that we are currently visible
        if (isVisibleToUser) {
            if (rootView != null && isAdded()) {
                setupSearch();
            }
        }
    }

    /**
     * With an adapter left from an earlier answer, each resume clears the list and reloads from
     * page 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new view's first page is already on its way from readArguments.
        if (adapter != null)
            resetPaging();

    }
}
