/*
 * Robolectric tests that walk a signed-in driver from a card's Offers tab through the offer's
 * store lists, store detail, the coupon PIN screen and the thank-you screen, all answered by a
 * per-test local backend. The static helpers open a screen by tapping or launching, take the
 * activity it starts, and wait until its data has arrived, so each test begins from a loaded
 * screen. Tests that leave one screen for another drive the activity controllers' lifecycle by
 * hand, in the order back navigation would use, so that reloads on return can be checked. Results
 * are read from view text and colours, heart drawables, started intents and snackbars.
 */
package com.welvonex;

import static com.welvonex.CardsTest.cardDetail;
import static com.welvonex.CardsTest.hasText;
import static com.welvonex.CardsTest.launcher;
import static com.welvonex.CardsTest.next;
import static com.welvonex.CardsTest.open;
import static com.welvonex.CardsTest.pull;
import static com.welvonex.CardsTest.row;
import static com.welvonex.CardsTest.rows;
import static com.welvonex.CardsTest.selectTab;
import static com.welvonex.CardsTest.settle;
import static com.welvonex.CardsTest.shown;
import static com.welvonex.CardsTest.shownTab;
import static com.welvonex.CardsTest.started;
import static com.welvonex.CardsTest.v;
import static com.welvonex.CardsTest.visible;
import static com.welvonex.TestSupport.snackbars;
import static com.welvonex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvonex.ui.Dialogs.MessageDialog;
import com.welvonex.ui.activity.CardDetailActivity;
import com.welvonex.ui.activity.OfferCouponVerificationActivity;
import com.welvonex.ui.activity.OfferDetailActivity;
import com.welvonex.ui.activity.StoreDetailActivity;
import com.welvonex.ui.activity.ThankYouActivity;
import com.welvonex.util.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Jobs 43-48: the card's offer and used coupons, the offer's stores, favourites, store detail, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OffersTest {

    /**
     * Each test gets its own server; tests reach it through backend.server and can restart it with
     * changed answers.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The asserted date strings, such as the offer period and the used coupon's day, are read
     * under this zone.
     */
    @Rule
    public final TestSupport.Zone zone = new TestSupport.Zone("Asia/Muscat");

    @Before
    public void signIn() throws Exception {
        // Every test starts signed in; a test that restarts the backend signs in again afterwards.
        TestSupport.signInAsDriver();
    }

    /** The card's Offers tab, loaded. */
    static View offersTab(CardDetailActivity detail) {
        selectTab(detail, R.id.tbCardDetailTabBar, 2);
        View tab = shownTab(detail);
        TestSupport.waitUntil(() -> text(tab, R.id.tvOfferName).length() > 0);
        return tab;
    }

    /** Card 1's offer opened from its Offers tab, with the first category's stores loaded. */
    static ActivityController<OfferDetailActivity> offerDetail() {
        CardDetailActivity detail = cardDetail(1).get();
        offersTab(detail).findViewById(R.id.llOffer).performClick();
        ActivityController<OfferDetailActivity> screen = next(detail, OfferDetailActivity.class);
        OfferDetailActivity offer = screen.get();
        // The category tabs come with the offer's answer, which can arrive after the screen starts.
        TestSupport.waitUntil(() -> ((ViewPager) v(offer, R.id.vpOfferDetail)).getChildCount() > 0);
        // The first category page is ready only once its store list holds at least one row.
        TestSupport.waitUntil(() -> rows(shownTab(offer), R.id.rvStoreList) > 0);
        return screen;
    }

    /**
     * Favoured means the heart's background was inflated from ic_favourite; any other drawable,
     * including the outline, counts as not favoured.
     */
    static boolean favourite(View heart) {
        return shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.ic_favourite;
    }

    /**
     * Starts the store screen from the launcher with the given store id and "1", "1" as the other
     * two arguments, then waits until the store's coupons have at least one row.
     */
    static ActivityController<StoreDetailActivity> storeDetail(String storeId) {
        Activity launcher = launcher();
        StoreDetailActivity.start(launcher, storeId, "1", "1");
        ActivityController<StoreDetailActivity> store = next(launcher, StoreDetailActivity.class);
        TestSupport.waitUntil(() -> rows(store.get(), R.id.rvOfferCoupons) > 0);
        return store;
    }

    /**
     * Card 1's offer is "Winter savings" with one used coupon; tapping the offer opens its detail
     * with offer id and card id both "1".
     */
    @Test
    public void offersTabShowsTheOfferAndItsUsedCoupons() {
        CardDetailActivity detail = cardDetail(1).get();
        View tab = offersTab(detail);
        assertEquals("Winter savings", text(tab, R.id.tvOfferName));
        assertEquals("01 Nov'26 - 31 Mar'27", text(tab, R.id.tvOfferDates));
        assertEquals(1, rows(tab, R.id.rvUsedCoupons));
        View used = row(tab, R.id.rvUsedCoupons, 0);
        assertTrue(hasText(used, "Buy one coffee, get one free"));
        assertTrue(hasText(used, "21 Nov '26"));
        tab.findViewById(R.id.llOffer).performClick();
        Intent offer = started(detail, OfferDetailActivity.class);
        assertEquals("1", offer.getStringExtra(AppConstants.KEY_OFFER_ID));
        assertEquals("1", offer.getStringExtra(AppConstants.KEY_CARD_ID));
    }

    /**
     * The first category lists three stores; searching narrows that list, the close icon and a
     * pull-to-refresh each bring it back, and the second category tab loads its own two stores.
     */
    @Test
    public void offerListsStoresByCategoryWithSearchAndRefresh() throws Exception {
        OfferDetailActivity offer = offerDetail().get();
        assertEquals("Winter savings", text(offer, R.id.tvOfferName));
        TabLayout categories = v(offer, R.id.tbOfferDetailTabBar);
        assertEquals(3, categories.getTabCount());
        assertEquals("Car care", categories.getTabAt(1).getText().toString());
        View tab = shownTab(offer);
        assertEquals(3, rows(tab, R.id.rvStoreList));
        EditText search = v(tab, R.id.etSearch);
        search.setText("corniche");
        // "corniche" matches "Corniche Coffee", so the filter ignores letter case.
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 1);
        assertTrue(visible(tab, R.id.ivClose));
        View found = row(tab, R.id.rvStoreList, 0);
        assertTrue(hasText(found, "Corniche Coffee"));
        found.performClick();
        Intent store = started(offer, StoreDetailActivity.class);
        assertEquals("2", store.getStringExtra(AppConstants.KEY_STORE_ID));
        assertEquals("1", store.getStringExtra(AppConstants.KEY_CARD_ID));
        tab.findViewById(R.id.ivClose).performClick();
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 3);
        search.setText("qurum");
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 1);
        // Refreshing while filtered reloads all three stores and, as the next check shows, empties
        // the search box.
        pull(v(tab, R.id.swipeRefreshThings));
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 3);
        assertEquals("", search.getText().toString());
        selectTab(offer, R.id.tbOfferDetailTabBar, 1);
        View carCare = shownTab(offer);
        TestSupport.waitUntil(() -> rows(carCare, R.id.rvStoreList) == 2);
        assertTrue(hasText(row(carCare, R.id.rvStoreList, 0), "Sparkle Auto Spa"));
    }

    @Test
    public void storesPageOnUnderASearchAndAFailedRefreshStopsTheSpinner() throws Exception {
        // Eight more stores in category 1 of offer 1 are added to the backend's answer so the
        // first tab has to page.
        StringBuilder stores = new StringBuilder("\"stores\": [");
        // Ids 11 to 18 give eight entries; each ends with a comma because the text replaces the
        // array's opening and the stores already served follow it.
        for (int id = 11; id <= 18; id++) {
            stores.append("{\"store_id\": ").append(id).append(", \"offer_id\": 1, \"category_id\": 1,"
                    + " \"store_name\": \"Store ").append(id).append("\", \"store_address\": \"Muscat\"},");
        }
        backend.restartWith("\"stores\": [", stores.toString());
        TestSupport.signInAsDriver();
        // offerDetail waits only for a first page of rows, so the list is not yet complete here.
        View tab = shownTab(offerDetail().get());
        // A search typed before the last page comes filters that page too.
        ((EditText) v(tab, R.id.etSearch)).setText("Qurum");
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 1);
        assertTrue(hasText(row(tab, R.id.rvStoreList, 0), "Qurum Grill"));
        ((EditText) v(tab, R.id.etSearch)).setText("");
        // Asking for the tenth row; the wait then expects all 11 stores, the 8 added plus the 3
        // the tab already served.
        row(tab, R.id.rvStoreList, 9);
        TestSupport.waitUntil(() -> rows(tab, R.id.rvStoreList) == 11);
        // With the server stopped, the refresh below cannot get an answer.
        backend.server.stop();
        SwipeRefreshLayout swipe = v(tab, R.id.swipeRefreshThings);
        // Back at the first row before pulling.
        row(tab, R.id.rvStoreList, 0);
        pull(swipe);
        // Passes only if a failed refresh still turns the spinner off.
        TestSupport.waitUntil(() -> !swipe.isRefreshing());
    }

    /**
     * Row 0 is Shuwa House and starts unfavoured, row 1 starts favoured; hearts are changed from
     * the full list, from a filtered list, and from the store's own screen.
     */
    @Test
    public void storesAreFavouredAndUnfavoured() {
        ActivityController<OfferDetailActivity> offerScreen = offerDetail();
        OfferDetailActivity offer = offerScreen.get();
        View shuwa = row(shownTab(offer), R.id.rvStoreList, 0);
        assertFalse(favourite(shuwa.findViewById(R.id.ivFavorite)));
        assertTrue(favourite(row(shownTab(offer), R.id.rvStoreList, 1).findViewById(R.id.ivFavorite)));
        shuwa.findViewById(R.id.ivFavorite).performClick();
        // The row is looked up again because the list reloads after the tap.
        TestSupport.waitUntil(() -> favourite(row(shownTab(offer), R.id.rvStoreList, 0).findViewById(R.id.ivFavorite)));
        // The heart of a row found by the search favours that store.
        ((EditText) v(shownTab(offer), R.id.etSearch)).setText("qurum");
        TestSupport.waitUntil(() -> rows(shownTab(offer), R.id.rvStoreList) == 1);
        row(shownTab(offer), R.id.rvStoreList, 0).findViewById(R.id.ivFavorite).performClick();
        // The list comes again, still filtered by the search.
        TestSupport.waitUntil(() -> favourite(row(shownTab(offer), R.id.rvStoreList, 0).findViewById(R.id.ivFavorite)));
        assertEquals(1, rows(shownTab(offer), R.id.rvStoreList));
        assertTrue(hasText(row(shownTab(offer), R.id.rvStoreList, 0), "Qurum Grill"));
        ((EditText) v(shownTab(offer), R.id.etSearch)).setText("");
        // Clearing the search shows all three stores again, with the heart just set still on.
        TestSupport.waitUntil(() -> rows(shownTab(offer), R.id.rvStoreList) == 3);
        assertTrue(favourite(row(shownTab(offer), R.id.rvStoreList, 0).findViewById(R.id.ivFavorite)));
        // A heart changed on the store's own screen shows on the tab when the user comes back.
        row(shownTab(offer), R.id.rvStoreList, 1).performClick();
        ActivityController<StoreDetailActivity> store = next(offer, StoreDetailActivity.class);
        // The offer screen goes to the background as it would when the store screen covers it, so
        // coming back runs its restart path.
        offerScreen.pause().stop();
        TestSupport.waitUntil(() -> rows(store.get(), R.id.rvOfferCoupons) > 0);
        View heart = store.get().findViewById(R.id.ivFavorite);
        assertTrue(favourite(heart));
        heart.performClick();
        TestSupport.waitUntil(() -> !favourite(heart));
        // Pausing and resuming the store reloads it; the heart must stay off after that reload.
        store.pause().resume();
        TestSupport.waitUntil(() -> rows(store.get(), R.id.rvOfferCoupons) > 0);
        // A short settle after the reload before the heart is checked.
        settle(100);
        assertFalse(favourite(heart));
        store.pause();
        // Back navigation order: the store pauses, the offer screen restarts, starts and resumes,
        // then the store stops and is destroyed.
        offerScreen.restart().start().resume();
        store.stop().destroy();
        // Row 1 is Corniche Coffee, unfavoured on its own screen, so its heart on the tab must go
        // off.
        TestSupport.waitUntil(() -> !favourite(row(shownTab(offer), R.id.rvStoreList, 1).findViewById(R.id.ivFavorite)));
        // Both reloads of the list have answered by now.
        long answered = System.currentTimeMillis() + 1000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > answered);
        // The list must not have lost or reordered stores after both reloads.
        assertEquals(3, rows(shownTab(offer), R.id.rvStoreList));
        assertTrue(hasText(row(shownTab(offer), R.id.rvStoreList, 1), "Corniche Coffee"));
    }

    /**
     * Store 1 shows two pager images, a Facebook link but no Snapchat one, a WhatsApp link and a
     * dial action, plus two coupons; stores 5 and 2 cover the call fallback and a used coupon.
     */
    @Test
    public void storeDetailShowsImagesLinksCallAndCoupons() {
        StoreDetailActivity shuwa = storeDetail("1").get();
        assertEquals("Shuwa House", text(shuwa, R.id.tvStoreName));
        assertEquals("Al Khuwair, Muscat", text(shuwa, R.id.tvStoreAddress));
        assertEquals(2, ((ViewPager) v(shuwa, R.id.mPager)).getAdapter().getCount());
        assertTrue(visible(shuwa, R.id.ivFacebook));
        assertFalse(visible(shuwa, R.id.ivSnap));
        shuwa.findViewById(R.id.ivFacebook).performClick();
        assertEquals("https://www.facebook.com/example.shuwahouse",
                shadowOf(shuwa).getNextStartedActivity().getDataString());
        shuwa.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=96899001001",
                shadowOf(shuwa).getNextStartedActivity().getDataString());
        shuwa.findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(shuwa).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uses the store's contact number when it has one.
        assertEquals("tel:24600101", dial.getDataString());
        assertEquals(2, rows(shuwa, R.id.rvOfferCoupons));
        // Without a contact number the call goes to the WhatsApp number.
        StoreDetailActivity tyres = storeDetail("5").get();
        tyres.findViewById(R.id.ivCall).performClick();
        assertEquals("tel:96899001005", shadowOf(tyres).getNextStartedActivity().getDataString());
        // A coupon already used with this card is greyed out and cannot be tapped.
        StoreDetailActivity coffee = storeDetail("2").get();
        View used = row(coffee, R.id.rvOfferCoupons, 0);
        assertEquals(coffee.getResources().getColor(R.color.textGray),
                ((TextView) used.findViewById(R.id.tvOfferName)).getCurrentTextColor());
        used.findViewById(R.id.cvRoot).performClick();
        // No redeem dialog appears for the used coupon.
        assertNull(shown(MessageDialog.class));
    }

    /**
     * Coupon row 1 of store 1, "Free dessert", is redeemed: an empty PIN and the wrong PIN 2222
     * are refused with snackbars, 1111 is accepted, then the thank-you screen returns RESULT_OK
     * and the store shows the coupon as used.
     */
    @Test
    public void couponIsRedeemedWithTheMerchantPin() {
        ActivityController<StoreDetailActivity> store = storeDetail("1");
        row(store.get(), R.id.rvOfferCoupons, 1).findViewById(R.id.cvRoot).performClick();
        Dialog redeem = shown(MessageDialog.class);
        assertEquals("Free dessert", text(redeem.getWindow().getDecorView(), R.id.tvTitle));
        redeem.findViewById(R.id.tvPositiveButton).performClick();
        // The positive button closes the dialog and, as the next step shows, opens the PIN screen.
        assertFalse(redeem.isShowing());
        OfferCouponVerificationActivity pin = open(store.get(), OfferCouponVerificationActivity.class);
        // The store goes to the background while the PIN screen is in front, so returning to it
        // can reload.
        store.pause().stop();
        pin.findViewById(R.id.tvDone).performClick();
        TestSupport.waitUntil(() -> snackbars(pin).contains(pin.getString(R.string.strPleaseEnterValidOtp)));
        ((EditText) v(pin, R.id.otpView)).setText("2222");
        pin.findViewById(R.id.tvDone).performClick();
        TestSupport.waitUntil(() -> snackbars(pin).contains("Invalid PIN"));
        ((EditText) v(pin, R.id.otpView)).setText("1111");
        pin.findViewById(R.id.tvDone).performClick();
        TestSupport.waitUntil(() -> snackbars(pin).contains("Free dessert redeemed at Shuwa House"));
        // Gives the PIN screen time to move on after its success snackbar before the thank-you
        // screen is looked for.
        settle(2000);
        ThankYouActivity thanks = open(pin, ThankYouActivity.class);
        assertEquals(thanks.getString(R.string.strRedemptionSuccess), text(thanks, R.id.tvTitle));
        thanks.findViewById(R.id.tvDesc).performClick();
        // Tapping the description dials "800 000 00".
        assertEquals("tel:800 000 00", shadowOf(thanks).getNextStartedActivity().getDataString());
        thanks.findViewById(R.id.activity_thankyou_tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(thanks).getResultCode());
        // The thank-you screen's result is handed to the PIN screen by hand, and the PIN screen
        // must finish on RESULT_OK.
        shadowOf(pin).receiveResult(thanks.getIntent(), Activity.RESULT_OK, new Intent());
        assertTrue(pin.isFinishing());
        // Back on the store, which reloads: the coupon is now used.
        store.restart().start().resume();
        TestSupport.waitUntil(() -> ((TextView) row(store.get(), R.id.rvOfferCoupons, 1).findViewById(R.id.tvOfferName))
                .getCurrentTextColor() == store.get().getResources().getColor(R.color.textGray));
    }
}
