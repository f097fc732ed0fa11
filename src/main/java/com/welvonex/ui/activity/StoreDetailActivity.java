/*
 * Shows one store for a given offer and card. The ids arrive as intent extras, and a store-detail
 * request posts them together with the user id. A 200 reply is parsed by Gson into StoreDetails,
 * which populateStore spreads over the image pager, coupon list, name, address, favourite icon and
 * contact icons. Icon clicks open the store's links in a Custom Tab, in WhatsApp or in the dialer,
 * while the favourite icon sends an add/remove request and flips the local flag when it succeeds.
 * Tapping a coupon opens a dialog whose redeem button moves on to OfferCouponVerificationActivity
 * with the same ids.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvonex.R;
import com.welvonex.adapter.ImagePagerAdapter;
import com.welvonex.adapter.OfferCouponsListAdapter;
import com.welvonex.storedetails.Coupon;
import com.welvonex.storedetails.StoreDetails;
import com.welvonex.ui.Dialogs.MessageDialog;
import com.welvonex.util.AppConstants;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

import timber.log.Timber;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mPager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivFacebook)
    ImageView ivFacebook;
    @BindView(R.id.ivInsta)
    ImageView ivInsta;
    @BindView(R.id.ivSnap)
    ImageView ivSnap;
    @BindView(R.id.ivWeb)
    ImageView ivWeb;
    @BindView(R.id.ivWhatsapp)
    ImageView ivWhatsapp;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.rvOfferCoupons)
    RecyclerView rvOfferCoupons;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llSocialIcons)
    LinearLayout llSocialIcons;
    OfferCouponsListAdapter adapter;
    /**
     * Read from the extras by readExtras, sent with the store-detail request and forwarded on
     * redeem; each stays null when its key is missing.
     */
    String storeId, offerId, cardId;
    /**
     * The latest parsed reply; null until the first HTTP 200. Click listeners are attached only in
     * populateStore, after this is set, so onClick can rely on it.
     */
    StoreDetails store;

    ArrayList<Coupon> coupons = new ArrayList<>();

    /**
     * Only a positive button is set. It dismisses the dialog, then opens the verification screen
     * with the three ids plus the coupon's id, title and description.
     */
    private void showRedeemDialog(final int couponId, final String couponTitle, final String couponDescription) {
        new MessageDialog(this)
                .setTitleText(couponTitle)
                .setMessage(couponDescription)
                .setPositiveButton(getString(R.string.strRedeeNow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        OfferCouponVerificationActivity.start(StoreDetailActivity.this, storeId, cardId, offerId, couponId, couponTitle, couponDescription);
                    }
                }).show();
    }


    /**
     * The extras use the same keys that readExtras reads, so a key renamed here must be renamed
     * there too.
     */
    public static void start(Activity context, String storeId, String offerId, String cardId) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(AppConstants.KEY_STORE_ID, storeId);
        intent.putExtra(AppConstants.KEY_OFFER_ID, offerId);
        intent.putExtra(AppConstants.KEY_CARD_ID, cardId);
        context.startActivity(intent);
    }

    /**
     * Toolbar colors follow the app's primary colors; the screen slides in from the right and
     * slides back out to the right. Only visible icons reach this method, and populateStore hides
     * any icon whose link is empty.
     */
    private void openCustomTab(Uri uri) {
        android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        builder.setStartAnimations(this, R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        builder.build().launchUrl(this, uri);
    }

    /**
     * Keys are read in a fixed order: the store and card ids come first, so when the offer id
     * triggers fetchStoreDetail all three are already set for the request. A missing store id
     * leaves the toolbar unset, and a missing offer id means no request is made here.
     */
    private void readExtras(Bundle extras) {
        if (extras != null && extras.containsKey(AppConstants.KEY_STORE_ID)) {
            storeId = (extras.getString(AppConstants.KEY_STORE_ID));
            // Empty title because the name is shown in tvStoreName; this call also enables the
            // back arrow.
            setupToolbarTitle("");
        }

        if (extras != null && extras.containsKey(AppConstants.KEY_CARD_ID)) {
            cardId = (extras.getString(AppConstants.KEY_CARD_ID));
        }

        if (extras != null && extras.containsKey(AppConstants.KEY_OFFER_ID)) {
            offerId = (extras.getString(AppConstants.KEY_OFFER_ID));

            fetchStoreDetail();
        }
    }

    /**
     * The adapter and layout manager are attached on the first call only. Later calls hand the new
     * list to the existing adapter, so a refetch does not rebuild the RecyclerView.
     */
    private void showCoupons(final ArrayList<Coupon> coupons) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        if (adapter == null) {
            adapter = new OfferCouponsListAdapter(this, coupons);
            rvOfferCoupons.setLayoutManager(linearLayoutManager);
            rvOfferCoupons.setAdapter(adapter);

        } else {
            adapter.setCoupons(coupons);
        }

        // The listener is re-set on every call so that it reads the newest coupon list; the clicked
        // position indexes that list.
        adapter.setItemClickListener(new OfferCouponsListAdapter.CouponClickListener() {
            @Override
            public void onCouponClicked(int position) {
                showRedeemDialog(coupons.get(position).getId(), coupons.get(position).getTitle(), coupons.get(position).getDescription());
            }
        });
    }


    private void initData() {
        readExtras(this.getIntent().getExtras());
    }

    /**
     * Each call builds a new request. Only HTTP 200 replaces store and redraws the screen; any
     * other code reaching onSuccess leaves the previous data on screen. Errors are shown by
     * showSnackbar anchored on the toolbar, so onDestroy can dismiss them.
     */
    private void fetchStoreDetail() {
        ApiRequestHelper api = new ApiRequestHelper(this, ApiEndpoints.getStoreDetailPath);
        api.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                showSnackbar(toolbar, errorMsg, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    Gson gson = new GsonBuilder().create();
                    // The JSONObject is turned back into text so that Gson can map it onto
                    // StoreDetails.
                    store = gson.fromJson(String.valueOf(response), StoreDetails.class);
                    populateStore();
                }
            }

            @Override
            public void onFinish() {
            }
        });

        final HashMap<String, String> parameters = new HashMap<>();
        // A guest is sent as user id "0"; toggleFavorite uses the same rule.
        if (session.isLoggedIn()) parameters.put("userid", session.getUserId());
        else parameters.put("userid", "0");

        parameters.put("offer_id", offerId);
        parameters.put("store_id", storeId);
        parameters.put("card_id", cardId);

        api.executeRequest(parameters);
    }

    /**
     * Requires store to be set. It runs again after every favourite request, so each step sets
     * state outright (both visibilities, the icon, the listeners) rather than adding to it.
     */
    private void populateStore() {

        setupImagePager();
        showCoupons(store.getCoupons());
        tvStoreName.setText(store.getStoreName());
        tvStoreAddress.setText(store.getStoreAddress());

        // Favourite is a "Y"/"N" flag compared without regard to case; any value other than Y
        // shows the unfilled icon.
        if (store.getFavourite().equalsIgnoreCase("Y"))
            ivFavorite.setBackground(getResources().getDrawable(R.drawable.ic_favourite));
        else
            ivFavorite.setBackground(getResources().getDrawable(R.drawable.ic_unfavourite));

        ivFavorite.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivSnap.setOnClickListener(this);
        ivWeb.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        llSocialIcons.setVisibility(View.VISIBLE);

        // An empty link string hides its icon.
        if (store.getFacebookLink().equalsIgnoreCase("")) ivFacebook.setVisibility(View.GONE);
        else ivFacebook.setVisibility(View.VISIBLE);

        if (store.getInstagramLink().equalsIgnoreCase("")) ivInsta.setVisibility(View.GONE);
        else ivInsta.setVisibility(View.VISIBLE);

        if (store.getSnapchatLink().equalsIgnoreCase("")) ivSnap.setVisibility(View.GONE);
        else ivSnap.setVisibility(View.VISIBLE);

        if (store.getWebsiteLink().equalsIgnoreCase("")) ivWeb.setVisibility(View.GONE);
        else ivWeb.setVisibility(View.VISIBLE);

        // Phone numbers are numeric, and 0 means none.
        if (store.getWhatsappNumber() == 0) ivWhatsapp.setVisibility(View.GONE);
        else ivWhatsapp.setVisibility(View.VISIBLE);

        // Call is shown when either number is set, matching the fallback in onClick. With no
        // contact number but a WhatsApp number, both icons show and Call dials the WhatsApp
        // number.
        if (store.getContactNumber() == 0 && store.getWhatsappNumber() == 0)
            ivCall.setVisibility(View.GONE);
        else ivCall.setVisibility(View.VISIBLE);

    }

    private void setupImagePager() {
        ArrayList<String> banners = new ArrayList<>();

        // Copies the image list into a fresh list for the pager adapter.
        for (int i = 0; i < store.getImages().size(); i++)
            banners.add(store.getImages().get(i));

        mPager.setAdapter(new ImagePagerAdapter(this, banners));
        // The indicator is attached after the adapter is set so it can read the page count.
        indicator.setViewPager(mPager);
    }

    /**
     * The request asks for the opposite of the current flag, so a current "Y" sends action_type
     * "N". The local flag is flipped only when the reply is HTTP 200, which also raises the shared
     * AppConstants.refreshOffers flag. populateStore then runs on every success callback, whatever
     * its code.
     */
    private void toggleFavorite() {

        ApiRequestHelper api = new ApiRequestHelper(this, ApiEndpoints.addRemoveFavouritePath, false, true);
        api.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                showMessage(errorMsg);
            }


            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    if (store.getFavourite().equalsIgnoreCase("Y"))
                        store.setFavourite("N");
                    else
                        store.setFavourite("Y");

                    AppConstants.refreshOffers = true;
                }

                populateStore();
            }

            @Override
            public void onFinish() {
            }
        });

        final HashMap<String, String> parameters = new HashMap<>();
        if (session.isLoggedIn()) parameters.put("userid", session.getUserId());
        else parameters.put("userid", "0");

        parameters.put("store_id", String.valueOf(storeId));

        if (store.getFavourite().equalsIgnoreCase("Y"))
            parameters.put("action_type", "N");
        else
            parameters.put("action_type", "Y");

        api.executeRequest(parameters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFavorite:
                toggleFavorite();
                break;

            case R.id.ivFacebook:
                openCustomTab(Uri.parse(store.getFacebookLink()));
                break;

            case R.id.ivInsta:
                openCustomTab(Uri.parse(store.getInstagramLink()));
                break;

            case R.id.ivSnap:
                openCustomTab(Uri.parse(store.getSnapchatLink()));
                break;

            case R.id.ivWeb:
                openCustomTab(Uri.parse(store.getWebsiteLink()));
                break;

            case R.id.ivWhatsapp:
                // The number is appended in decimal form to the WhatsApp send link, which is
                // opened with ACTION_VIEW.
                String url = "https://api.whatsapp.com/send?phone=" + store.getWhatsappNumber();
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                whatsappIntent.setData(Uri.parse(url));
                startActivity(whatsappIntent);
                break;

            case R.id.ivCall:
                // The contact number is preferred. If both numbers are 0 nothing happens, and the
                // icon is hidden in that case anyway.
                if (store.getContactNumber() != 0) {
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + store.getContactNumber()));
                    startActivity(intent);

                } else if (store.getWhatsappNumber() != 0) {
                    // No contact number, fall back to the WhatsApp number
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + store.getWhatsappNumber()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because BaseActivity.setContentView binds the views and creates
        // session, and both are used once initData triggers the request.
        setContentView(R.layout.activity_store_detail);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the store details each time the screen comes back
        fetchStoreDetail();
    }
}
