/*
 * Shows the user's saved cards as a paged list with pull-to-refresh, two add-card buttons and an
 * empty state. Every onResume runs setUpScreen, which restarts paging through reloadCards.
 * fetchCards requests one page of pageSize cards starting at offset. Its success handler appends
 * the cards to cardList and calls setUpList, which builds or updates the adapter and installs a
 * scroll listener that requests the next page near the end of the list. The callbacks and
 * listeners share offset, lastPage, requestInFlight and refreshing, which together decide when
 * another fetch may start.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.CardListAdapter;
import com.welvonex.cardlist.CardListResponse;
import com.welvonex.ui.activity.AddCardActivity;
import com.welvonex.ui.activity.CardDetailActivity;
import com.welvonex.util.SpaceItemDecoration;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.welvonex.cardlist.CardItem;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import timber.log.Timber;

public class CardListFragment extends BaseFragment {


    @BindView(R.id.rv_my_card_list)
    RecyclerView rvMyCardList;

    @BindView(R.id.llNoCardAdded)
    LinearLayout llNoCardAdded;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.tvAddNewCard)
    TextView tvAddNewCard;

    @BindView(R.id.fabAddCard)
    FloatingActionButton fabAddCard;

    @BindView(R.id.swipeRefreshThings)
    SwipeRefreshLayout swipeRefreshThings;

    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    @BindView(R.id.tvAddPlaceHolder)
    TextView tvAddPlaceHolder;

    /**
     * The list handed to the adapter and read by the card click handler; click positions index
     * into it. Only reloadCards clears it.
     */
    ArrayList<CardItem> cardList = new ArrayList<>();

    CardListAdapter adapter;
    View rootView;
    /**
     * True from the moment a fetch starts until its error callback or a 200 success. While it is
     * true, scrolling starts no new fetch.
     */
    private boolean requestInFlight;
    /**
     * offset is the start index sent with the next request. It grows by pageSize for each
     * non-empty page: 0 for the first page, then 10, then 20.
     */
    private int offset = 0, pageSize = 10;
    /**
     * refreshing stops a second pull-to-refresh from restarting the load while one is running.
     * decorationAdded keeps the item spacing from being added again on each setUpList call.
     */
    private boolean refreshing = false, decorationAdded = false;
    /**
     * The server's "last" flag from the latest page. Only "N" (in any case) lets scrolling load
     * more. It starts as "Y", so no scroll fetch happens before the first reply.
     */
    private String lastPage = "Y";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            // Only inflates and binds, and only once. Loading data and setting listeners are left
            // to onResume, so they run again each time the screen returns.
            rootView = inflater.inflate(R.layout.fragment_card_list, container, false);
            ButterKnife.bind(this, rootView);

        }

        return rootView;
    }

    /**
     * Runs on every onResume, so the list is reloaded from the first page each time the screen
     * comes back, for example after AddCardActivity closes.
     */
    private void setUpScreen() {
        setupDrawerToolbarWhite(toolbar, getResources().getString(R.string.my_cards));
        reloadCards();
        setUpClickListeners();
        setUpSwipeRefresh();
    }

    private void setUpList(ArrayList<CardItem> cardArrayList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The first call creates the adapter over the given list and attaches it with a vertical
        // layout manager. Later calls hand cardList to the existing adapter through setItems.
        if (adapter == null) {
            adapter = new CardListAdapter(getActivity(), cardArrayList);
            rvMyCardList.setLayoutManager(layoutManager);
            rvMyCardList.setAdapter(adapter);

        } else {
            adapter.setItems(cardList);
        }
        // Skipped while context is null and retried on the next call. The _55sdp dimension is cast
        // to whole pixels, dropping any fraction.
        if (context != null && !decorationAdded) {
            float space = context.getResources().getDimension(R.dimen._55sdp);

            SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) space);
            rvMyCardList.addItemDecoration(itemDecoration);
            decorationAdded = true;
        }

        // Each call replaces the scroll listener, so one scroll starts one fetch.
        rvMyCardList.clearOnScrollListeners();
        rvMyCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items loaded, the check passes once position 8 is the last
                // visible (10 <= 8 + 2). It does not pass while position 7 is the last visible (10
                // <= 9 fails).
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager)
                        recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Load the next page when the end of the list comes near
                if (!requestInFlight && (totalItemCount <= (lastVisibleItem + 2))) {
                    // When offline, or once the server has marked the last page, scrolling loads
                    // nothing more.
                    if (isNetworkAvailable() && lastPage.equalsIgnoreCase("N")) {
                        fetchCards();
                    }
                }
            }
        });

        adapter.setCardClickListener(new CardListAdapter.CardClickListener() {
            @Override
            public void onCardClick(int position) {
                // The clicked position indexes cardList, and that card's id opens
                // CardDetailActivity.
                CardDetailActivity.start(activity,
                        cardList.get(position).getCardId());
            }
        });
    }

    private void setUpClickListeners() {
        fabAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCardActivity.launch(activity);
            }
        });
        tvAddNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCardActivity.launch(activity);
            }
        });
    }

    private void fetchCards() {
        ApiRequestHelper apiHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.getCardListPath, false);
        apiHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                // The bottom progress bar shows only for later pages; a first-page load at offset
                // 0 does not show it.
                if (offset != 0) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                requestInFlight = true;
            }

            @Override
            public void onError(int status, String message) {
                // Lets a later pull-to-refresh or scroll start a new fetch after a failure.
                swipeRefreshThings.setRefreshing(false);
                requestInFlight = false;
                refreshing = false;
                pbProgress.setVisibility(View.GONE);
                // Cards of the pages already loaded stay on screen.
                if (cardList.isEmpty()) {
                    rvMyCardList.setVisibility(View.GONE);
                    tvAddNewCard.setVisibility(View.GONE);
                    llNoCardAdded.setVisibility(View.VISIBLE);
                }
                showSnackbar(toolbar, message, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int status, JSONObject data) {
                Timber.d("Success %s", data);
                if (status == HttpURLConnection.HTTP_OK) {
                    // Stops the pull-to-refresh spinner only when this load came from a refresh.
                    if (refreshing) {
                        swipeRefreshThings.setRefreshing(false);
                    }
                    pbProgress.setVisibility(View.GONE);

                    requestInFlight = false;
                    refreshing = false;
                    llNoCardAdded.setVisibility(View.GONE);
                    rvMyCardList.setVisibility(View.VISIBLE);
                    // Gson parses the whole JSON reply into CardListResponse, which supplies
                    // getLast and getCards.
                    CardListResponse response = new GsonBuilder().create().fromJson(String.valueOf(data), CardListResponse.class);
                    // Offset advances only on a non-empty page; an empty reply keeps it as it is.
                    lastPage = response.getLast();
                    if (response.getCards().size() > 0) {
                        offset = offset + pageSize;
                        cardList.addAll(response.getCards());
                        tvAddNewCard.setVisibility(View.VISIBLE);
                        // The placeholder depends on the size of this page alone: 2 new cards show
                        // it, while 3 or more hide it.
                        if (response.getCards().size() >= 3) {
                            tvAddPlaceHolder.setVisibility(View.GONE);
                        } else {
                            tvAddPlaceHolder.setVisibility(View.VISIBLE);
                        }
                        setUpList(cardList);

                    } else if (cardList.isEmpty()) {
                        setUpList(cardList);
                        llNoCardAdded.setVisibility(View.VISIBLE);
                        tvAddNewCard.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            map.put("userid", appPreferences.getUserId());
        } else {
            map.put("userid", "0");
        }
        // start and limit select the page: with offset 20 and pageSize 10, the request asks for
        // cards 20 to 29.
        map.put("start", String.valueOf(offset));
        map.put("limit", String.valueOf(pageSize));
        // onStart does not run for a helper without its loader, so the fetch is marked here.
        requestInFlight = true;
        apiHelper.executeRequest(map);
    }


    private void reloadCards() {
        // Resets paging to the first page and empties the list. Notifying the adapter removes the
        // old rows from the screen before the new page arrives.
        offset = 0;
        requestInFlight = false;
        cardList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fetchCards();
    }

    private void setUpSwipeRefresh() {
        swipeRefreshThings.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshThings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner stops at once with a message. When online, a refresh
                // already in progress is ignored until a callback clears refreshing.
                if (isNetworkAvailable()) {
                    if (!refreshing) {
                        refreshing = true;
                        reloadCards();
                    }

                } else {
                    showMessage(getString(R.string.no_internet));
                    swipeRefreshThings.setRefreshing(false);
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        setUpScreen();
    }

}
