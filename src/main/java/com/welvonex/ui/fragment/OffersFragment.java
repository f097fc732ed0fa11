/*
 * Shows one card's current offer, with its name and dates, and the coupons already used under it,
 * fetched a page at a time from the card offer endpoint. The card id and number come from the
 * arguments set in newInstance. The view is built once and kept in rootView, and each time the tab
 * becomes visible the list is cleared and reloaded from offset 0. Scrolling near the end fetches
 * the next page while the server's last flag is N and no request is pending. A reply either fills
 * the offer header and appends coupons or switches to a message in place; tapping the header opens
 * the offer detail.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonex.R;
import com.welvonex.adapter.UsedCouponsListAdapter;
import com.welvonex.model.coupon.UsedCoupon;
import com.welvonex.model.coupon.UsedOffer;
import com.welvonex.ui.activity.OfferDetailActivity;
import com.welvonex.util.AppConstants;
import com.welvonex.util.DateUtils;
import com.welvonex.util.JsonUtils;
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
 * The card's current offer and the coupons already used under it, in pages of pageSize. The
 * offer header opens the offer's stores.
 */
public class OffersFragment extends BaseFragment {
    /**
     * Cached so a later onCreateView returns the same view without inflating or binding again,
     * keeping the list and adapter as they were.
     */
    View rootView;
    @BindView(R.id.llOffer)
    LinearLayout llOffer;
    @BindView(R.id.tvOfferName)
    TextView tvOfferName;
    @BindView(R.id.tvOfferDates)
    TextView tvOfferDates;
    @BindView(R.id.tvUsedCouponsLabel)
    TextView tvUsedCouponsLabel;
    @BindView(R.id.rvUsedCoupons)
    RecyclerView rvUsedCoupons;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    UsedCouponsListAdapter adapter;
    ArrayList<UsedCoupon> coupons = new ArrayList<>();
    /**
     * Start index of the next page, raised by pageSize for each page that brings coupons.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Set in onStart and cleared on success or error, so the scroll listener sends no second
     * request while one is pending.
     */
    private boolean isLoading;
    /**
     * The next page is fetched only while this is N; each reload starts it at Y until a response
     * sets it.
     */
    private String lastPage = "Y";
    private String cardId, cardNumber, offerId;

    /**
     * The card id and number are read back in onCreateView.
     */
    public static Fragment newInstance(String cardId, String cardNumber) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_CARD_ID, cardId);
        args.putString(AppConstants.KEY_CARD_NUMBER, cardNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_offers, container, false);
            ButterKnife.bind(this, rootView);
            Bundle args = getArguments();
            if (args != null) {
                // A missing key gives an empty string rather than null.
                cardId = args.getString(AppConstants.KEY_CARD_ID, "");
                cardNumber = args.getString(AppConstants.KEY_CARD_NUMBER, "");
            }
            setupRecyclerView();
            // The pager marks the shown tab visible before it creates the view.
            if (getUserVisibleHint()) {
                resetAndReload();
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Reloads each time the tab is shown after its view exists.
        if (visible && rootView != null && isAdded()) {
            resetAndReload();
        }
    }

    private void setupRecyclerView() {
        adapter = new UsedCouponsListAdapter(coupons, activity);
        rvUsedCoupons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvUsedCoupons.setAdapter(adapter);
        rvUsedCoupons.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 coupons at positions 0 to 9, a last visible position of 8 gives 10 <= 10
                // and loads; position 7 gives 10 <= 9, which does not.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Loads when the last visible coupon is within two of the end and the server has
                // not sent the last page yet.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 2) && "N".equalsIgnoreCase(lastPage)) {
                    loadPage();
                }
            }
        });
    }

    private void resetAndReload() {
        // The list is cleared and the adapter notified before the request, so coupons from an
        // earlier load never stay on screen; lastPage Y keeps the scroll listener idle until the
        // first reply.
        offset = 0;
        lastPage = "Y";
        coupons.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        ApiRequestHelper requestHelper = new ApiRequestHelper(getActivity(), ApiEndpoints.getCardOfferPath);
        requestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onError(int statusCode, String message) {
                // A card without an offer comes back as an error whose message is shown in place.
                isLoading = false;
                showNoData(message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                isLoading = false;
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Gson maps the whole reply onto UsedOffer; a reply without an offer id counts
                    // as no offer and shows the reply's message instead.
                    UsedOffer offer = new GsonBuilder().create().fromJson(String.valueOf(response), UsedOffer.class);
                    if (offer.getOfferId() == null) {
                        showNoData(JsonUtils.getString(response, "message"));
                    } else {
                        showOffer(offer);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Without a login the offer is asked for user 0.
        params.put("userid", appPreferences.isLoggedIn() ? appPreferences.getUserId() : "0");
        params.put("card_id", cardId);
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageSize));
        requestHelper.executeRequest(params);
    }

    /**
     * Dates arrive in seconds, e.g. a start of 1 Mar 2024 and an end of 31 Mar 2024 show as
     * "01 Mar'24 - 31 Mar'24".
     */
    private void showOffer(UsedOffer offer) {
        offerId = String.valueOf(offer.getOfferId());
        tvOfferName.setText(offer.getOfferName());
        tvOfferDates.setText(formatDate(offer.getStartDate()).concat(" - ").concat(formatDate(offer.getEndDate())));
        if (offer.getUsedCoupons() != null && offer.getUsedCoupons().size() > 0) {
            // Only a page that brings coupons takes its last flag from the reply.
            lastPage = offer.getLast();
            // Advances by the page size, not by the count received, so after two pages the next
            // start is 20.
            offset = offset + pageSize;
            coupons.addAll(offer.getUsedCoupons());
            adapter.notifyDataSetChanged();
        } else {
            // An empty page stops paging.
            lastPage = "Y";
        }
        // The label hides while no coupons have arrived, but the offer header still shows.
        tvUsedCouponsLabel.setVisibility(coupons.size() > 0 ? View.VISIBLE : View.GONE);
        tvNoData.setVisibility(View.GONE);
        llOffer.setVisibility(View.VISIBLE);
        rvUsedCoupons.setVisibility(View.VISIBLE);
    }

    private String formatDate(long seconds) {
        // Seconds become milliseconds for DateUtils; the day and month part and the two-digit year
        // are formatted separately and joined with an apostrophe.
        return DateUtils.formatDate(seconds * 1000L, "dd MMM")
                .concat("'")
                .concat(DateUtils.formatDate(seconds * 1000L, "yy"));
    }

    private void showNoData(String message) {
        llOffer.setVisibility(View.GONE);
        tvUsedCouponsLabel.setVisibility(View.GONE);
        rvUsedCoupons.setVisibility(View.GONE);
        // A null or empty message falls back to the no_data string.
        tvNoData.setText(message == null || message.isEmpty() ? getString(R.string.no_data) : message);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.llOffer)
    public void onOfferClick() {
        // offerId is the one set by the last showOffer, which is also what makes the header
        // visible.
        OfferDetailActivity.start(activity, cardNumber, cardId, offerId);
    }
}
