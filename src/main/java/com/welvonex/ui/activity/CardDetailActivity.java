/*
 * Shows one card's number, activation and expiry dates, plus a tabbed pager of card-related lists.
 * onCreate reads the card id from the launch extra, and that id drives a request for the card's
 * details. Only a successful response fills cardDetail, and only then are the text views filled
 * and the tabs built. The Revalues and Transactions tabs are always added, while Offers and
 * Rewards depend on two Y/N flags in the response.
 */
package com.welvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.FragmentTabAdapter;
import com.welvonex.cards.CardDetailsResponse;
import com.welvonex.ui.fragment.OffersFragment;
import com.welvonex.ui.fragment.RevaluesFragment;
import com.welvonex.ui.fragment.RewardsFragment;
import com.welvonex.ui.fragment.TransactionsFragment;
import com.welvonex.util.AppConstants;
import com.welvonex.util.DateUtils;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.util.HashMap;

import timber.log.Timber;

import org.json.JSONObject;

public class CardDetailActivity extends BaseActivity {
	FragmentTabAdapter pagerAdapter;
	/**
	 * Set only from the launch extra, and it must be read before fetchCardDetail and setupTabs
	 * run, because both pass it on as a string.
	 */
	Integer cardId;
	/**
	 * Null until a 200 response is parsed; bindCardDetail and the Offers/Rewards branches of
	 * setupTabs dereference it, so they run only after that parse.
	 */
	CardDetailsResponse cardDetail;

	@BindView(R.id.tbCardDetailTabBar)
	TabLayout tbCardDetailTabBar;
	@BindView(R.id.tvCardNumber)
	TextView tvCardNumber;
	@BindView(R.id.tvActivationDate)
	TextView tvActivationDate;
	@BindView(R.id.tvExpiryDate)
	TextView tvExpiryDate;
	@BindView(R.id.vpCardDetail)
	ViewPager vpCardDetail;


	/**
	 * Passes the id as an int extra under KEY_CARD_ID, the key that readCardIdFromExtras looks
	 * for.
	 */
	public static void start(Activity activity, Integer cardId) {
		Intent intent = new Intent(activity, CardDetailActivity.class);
		intent.putExtra(AppConstants.KEY_CARD_ID, cardId);
		activity.startActivity(intent);
	}

	/**
	 * When the extra is absent, no request is sent, so the views stay as laid out and the pager
	 * never gets an adapter.
	 */
	private void readCardIdFromExtras(Bundle extras) {
		if (extras != null && extras.containsKey(AppConstants.KEY_CARD_ID)) {
			cardId = extras.getInt(AppConstants.KEY_CARD_ID);
			fetchCardDetail();
		}
	}

	/**
	 * Tab order is fixed: Revalues, Transactions, then Offers and Rewards when enabled, giving two
	 * to four tabs. Only the four-tab case scrolls; with two or three the tabs share the bar's
	 * width.
	 */
	private void setupTabs(Boolean showOffers, Boolean showRewards) {
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		pagerAdapter.addFragment(RevaluesFragment.newInstance(String.valueOf(cardId)), getString(R.string.revalues));
		pagerAdapter.addFragment(TransactionsFragment.newInstance(String.valueOf(cardId)), getString(R.string.transactions));

		if (showOffers) {
			pagerAdapter.addFragment(OffersFragment.newInstance(String.valueOf(cardId), cardDetail.getCardDetails().getCardNumber()), getString(R.string.offers));
		}

		if (showRewards) {
			pagerAdapter.addFragment(RewardsFragment.newInstance(String.valueOf(cardId), cardDetail.getCardDetails().getCardNumber()), getString(R.string.rewards));
		}

		if (showOffers && showRewards) {
			tbCardDetailTabBar.setTabMode(TabLayout.MODE_SCROLLABLE);
		} else {
			tbCardDetailTabBar.setTabMode(TabLayout.MODE_FIXED);
		}

		vpCardDetail.setAdapter(pagerAdapter);
		vpCardDetail.setOffscreenPageLimit(0);
		tbCardDetailTabBar.setupWithViewPager(vpCardDetail);
	}

	// groups the card number into blocks of four separated by dashes
	private String formatCardNumber(String cardNumber) {
		// Appends each four-character slice plus a dash, then drops the final dash. For example,
		// "1234567890123456" becomes "1234-5678-9012-3456", and "1234567890" becomes
		// "1234-5678-90" because Math.min cuts the last slice short.
		StringBuilder formatCardNumber = new StringBuilder();
		for (int i = 0, length = cardNumber.length(); i < length; i += 4) {
			formatCardNumber.append(cardNumber.substring(i, Math.min(i + 4, length)));
			formatCardNumber.append("-");
		}
		String result = formatCardNumber.toString();
		return String.valueOf(result.charAt(result.length() - 1)).equalsIgnoreCase("-") ? result.substring(0, result.length() - 1) : result;
	}

	/**
	 * The toolbar first shows a fixed title, which the card name replaces once the details arrive.
	 */
	private void initData() {
		setupToolbarTitle(getString(R.string.E_rial_card));
		readCardIdFromExtras(getIntent().getExtras());
	}

	private void fetchCardDetail() {
		// Only a 200 result is acted on; any other status reaching onSuccess is logged and
		// otherwise ignored, and errors surface as a long snackbar on the toolbar.
		ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.getCardDetailsPath);
		apiRequestHelper.setJsonResponseListener(new ResponseListener() {
			@Override
			public void onStart() {
				// loading started
			}

			@Override
			public void onError(int statusCode, String error) {
				// error occurred, add snackbar
				showSnackbar(appToolbar, error, Snackbar.LENGTH_LONG);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				Timber.d("Success %s", jsonObject);
				if (statusCode == HttpURLConnection.HTTP_OK) {
					Gson gson = new GsonBuilder().create();
					cardDetail = gson.fromJson(String.valueOf(jsonObject), CardDetailsResponse.class);
					setupToolbarTitle(cardDetail.getCardDetails().getCardName());
					bindCardDetail();
				}
			}

			@Override
			public void onFinish() {
				// loading ended
			}
		});
		HashMap<String, String> params = new HashMap<>();
		// Guests are sent a userid of "0" rather than having the field left out.
		if (session.isLoggedIn()) {
			params.put("userid", session.getUserId());
		} else {
			params.put("userid", "0");
		}
		params.put("card_id", String.valueOf(cardId));
		apiRequestHelper.executeRequest(params);
	}

	private void bindCardDetail() {
		tvCardNumber.setText(formatCardNumber(cardDetail.getCardDetails().getCardNumber()));
		// The dates arrive in seconds and are multiplied by 1000 into milliseconds before
		// formatting. Each is shown as day and short month, a space and apostrophe, then the
		// two-digit year.
		tvActivationDate.setText(DateUtils.formatDate(cardDetail.getCardDetails().getActivationDate() * 1000L, "dd MMM").concat(" '").concat(DateUtils.formatDate(cardDetail.getCardDetails().getActivationDate() * 1000L, "yy")));
		tvExpiryDate.setText(DateUtils.formatDate(cardDetail.getCardDetails().getExpiryDate() * 1000L, "dd MMM").concat(" '").concat(DateUtils.formatDate(cardDetail.getCardDetails().getExpiryDate() * 1000L, "yy")));

		// Flags are compared case-insensitively with Y and N. Any other pairing, such as both N or
		// a value that is neither Y nor N, falls through to the two fixed tabs only.
		if (cardDetail.getCardDetails().getOffersEnabled().equalsIgnoreCase("Y")
				&& cardDetail.getCardDetails().getRewardsEnabled().equalsIgnoreCase("Y")) {
			setupTabs(true, true);
		} else if (cardDetail.getCardDetails().getOffersEnabled().equalsIgnoreCase("Y")
				&& cardDetail.getCardDetails().getRewardsEnabled().equalsIgnoreCase("N")) {
			setupTabs(true, false);
		} else if (cardDetail.getCardDetails().getOffersEnabled().equalsIgnoreCase("N")
				&& cardDetail.getCardDetails().getRewardsEnabled().equalsIgnoreCase("Y")) {
			setupTabs(false, true);
		} else setupTabs(false, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_detail);
		// Views must be bound before initData, because the request it may start ends in
		// bindCardDetail and setupTabs writing to those views.
		ButterKnife.bind(this);

		initData();
	}
}
