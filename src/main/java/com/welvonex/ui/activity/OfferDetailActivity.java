/*
 * Shows one offer for a card: its name, its start and end dates, and one tab per offer category,
 * each holding a store list. Intent extras supply the card number, card id and offer id. Reading
 * the offer id sends a request, and the Gson-parsed reply fills the header and rebuilds the tabs.
 * A shared static flag lets the screen refetch when it resumes. Page scrolling writes the selected
 * tab index to a shared static field.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.FragmentTabAdapter;
import com.welvonex.offercategories.Offer;
import com.welvonex.ui.fragment.StoreListFragment;
import com.welvonex.util.AppConstants;
import com.welvonex.util.DateUtils;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class OfferDetailActivity extends BaseActivity {

    @BindView(R.id.tvOfferName)
    TextView tvOfferName;
    @BindView(R.id.tvActivationDate)
    TextView tvActivationDate;
    @BindView(R.id.tvExpiryDate)
    TextView tvExpiryDate;
    @BindView(R.id.tbOfferDetailTabBar)
    TabLayout tbOfferDetailTabbar;
    @BindView(R.id.vpOfferDetail)
    ViewPager vpOfferDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    FragmentTabAdapter pagerAdapter;
    String cardId;
    String cardNumber;
    String offerId;

    /**
     * Puts the three values under the keys that readArguments looks for, so any caller must either
     * use this method or use the same keys.
     */
    public static void start(Activity activity, String cardNumber, String cardId, String offerId) {
        Intent i = new Intent(activity, OfferDetailActivity.class);
        i.putExtra(AppConstants.KEY_CARD_NUMBER, cardNumber);
        i.putExtra(AppConstants.KEY_CARD_ID, cardId);
        i.putExtra(AppConstants.KEY_OFFER_ID, offerId);
        activity.startActivity(i);
    }

    private void readArguments(Bundle arguments) {
        // Each extra is optional and read on its own. Without a card number, the toolbar title and
        // color stay unchanged.
        if (arguments != null && arguments.containsKey(AppConstants.KEY_CARD_NUMBER)) {
            cardNumber = arguments.getString(AppConstants.KEY_CARD_NUMBER);
            setupToolbarTitle(formatCardNumber(cardNumber));
            toolbar.setBackgroundColor(getResources().getColor(R.color.yellow));
        }

        // The card id is read before the offer id, so it is already set when the reply to the
        // request builds the tabs that receive it.
        if (arguments != null && arguments.containsKey(AppConstants.KEY_CARD_ID)) {
            cardId = arguments.getString(AppConstants.KEY_CARD_ID);
        }
        if (arguments != null && arguments.containsKey(AppConstants.KEY_OFFER_ID)) {
            offerId = arguments.getString(AppConstants.KEY_OFFER_ID);
            // The request goes out only when an offer id was passed; without one, no offer data is
            // shown.
            fetchOfferDetails();
        }
    }

    private void setupTabs(Offer offer) {
        // Each call builds a fresh adapter, so a refetch replaces all tabs instead of adding to
        // them.
        pagerAdapter =
                new FragmentTabAdapter(getSupportFragmentManager());

        for (int x = 0; x < offer.getCategories().size(); x++) {
            // Every category becomes one StoreListFragment, which gets the offer id, the category
            // id as a string, the card id and the category name; the same name labels its tab.
            pagerAdapter.addFragment(
                    StoreListFragment.newInstance(offerId, String.valueOf(offer.getCategories().get(x).getCategoryId()),
                            cardId, offer.getCategories().get(x).getCategoryName()),
                    offer.getCategories().get(x).getCategoryName());
        }

        // Up to three tabs share the width in fixed mode; with four or more, the tab strip
        // scrolls.
        if (offer.getCategories().size() <= 3) {
            tbOfferDetailTabbar.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tbOfferDetailTabbar.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        vpOfferDetail.setAdapter(pagerAdapter);
        tbOfferDetailTabbar.setupWithViewPager(vpOfferDetail);
    }

    private void showOffer(Offer offer) {
        tvOfferName.setText(offer.getOfferName());
        // Start and end times are taken as seconds and multiplied by 1000L into milliseconds. Each
        // date shows as a two-digit day and month abbreviation, an apostrophe, then a two-digit
        // year.
        tvActivationDate.setText(
                DateUtils.formatDate(offer.getStartDate() * 1000L, "dd MMM")
                        .concat("'")
                        .concat(DateUtils.formatDate(offer.getStartDate() * 1000L, "yy")));

        tvExpiryDate.setText(
                DateUtils.formatDate(offer.getEndDate() * 1000L, "dd MMM")
                        .concat("'")
                        .concat(DateUtils.formatDate(offer.getEndDate() * 1000L, "yy")));
        setupTabs(offer);
    }

    // Splits the card number into groups of four separated by "-"
    private String formatCardNumber(String cardNumber) {
        StringBuilder sb = new StringBuilder();
        // Worked example: "1234567890" yields "1234-5678-90-" in the loop, then the trailing dash
        // is removed, giving "1234-5678-90". An empty string yields "", and the isEmpty check
        // keeps charAt from running on it.
        int strLength = cardNumber.length();
        for (int x = 0; x < strLength; x = x + 4) {
            sb.append(cardNumber.substring(x, Math.min(x + 4, strLength)));
            sb.append("-");
        }
        String formatted = sb.toString();
        if (!formatted.isEmpty() && (String.valueOf(formatted.charAt(formatted.length() - 1))).equalsIgnoreCase("-")) {
            formatted = formatted.substring(0, formatted.length() - 1);//if ends with - then substring
        }
        return formatted;
    }

    private void initialize() {
        readArguments(getIntent().getExtras());
        // The listener copies the tab layout's selected index into the shared
        // AppConstants.selectedTabPosition whenever a page scrolls or its scroll state changes.
        // Selecting a page records nothing by itself.
        vpOfferDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                AppConstants.selectedTabPosition = tbOfferDetailTabbar.getSelectedTabPosition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                AppConstants.selectedTabPosition = tbOfferDetailTabbar.getSelectedTabPosition();
            }
        });
    }

    private void fetchOfferDetails() {
        // Each call creates a new helper and listener. A failure shows the server message in a
        // long snackbar anchored on the toolbar.
        ApiRequestHelper helper = new ApiRequestHelper(OfferDetailActivity.this, ApiEndpoints.getOfferCategoryListPath);
        helper.setJsonResponseListener(new ResponseListener() {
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
                // Only an HTTP 200 reply is parsed; other success codes are logged and then
                // ignored.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Gson gson = new GsonBuilder().create();
                    Offer offer = gson.fromJson(String.valueOf(response), Offer.class);
                    showOffer(offer);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Guests are sent with user id "0".
        if (session.isLoggedIn()) {
            params.put("userid", session.getUserId());
        } else {
            params.put("userid", "0");
        }
        params.put("offer_id", offerId);
        helper.executeRequest(params);
    }

    public void onRefreshRequested(Boolean refreshDirty) {
        // The refreshDirty argument is not consulted; every call refetches.
        fetchOfferDetails();
    }

    public void onRetry() {
        // Nothing to retry on this screen.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        // Views are bound before initialize because readArguments sets the toolbar title and
        // color, and the reply later writes to the text views and the pager.
        ButterKnife.bind(this);
        initialize();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the fetch starts, so one raised flag causes one request. This
        // check also runs on the first resume after onCreate.
        if (AppConstants.refreshOffers) {
            fetchOfferDetails();
            AppConstants.refreshOffers = false;
        }
    }


}
