/*
 * Robolectric tests drive the card screens end to end against a local backend: the signed-in
 * user's card list with paging and pull-to-refresh, adding a card and confirming it with a code
 * typed or delivered by SMS, the card detail's tabs, and redeeming reward points. Before each test
 * the driver is signed in, and some tests then overwrite the saved user to choose other backend
 * data. Static helpers find views, count and scroll RecyclerView rows, pull a swipe layout, catch
 * the intent an activity started and build the next screen from it, so a test walks from screen to
 * screen. Waits go through TestSupport.waitUntil and settle, which advances the main looper, so
 * network answers and delayed posts land before the assertions.
 */
package com.welvonex;

import static com.welvonex.TestSupport.error;
import static com.welvonex.TestSupport.snackbars;
import static com.welvonex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.welvonex.ui.Dialogs.ChangeMobileNumberDialog;
import com.welvonex.ui.Dialogs.MessageDialog;
import com.welvonex.ui.activity.AddCardActivity;
import com.welvonex.ui.activity.CardDetailActivity;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.activity.OtpVerificationActivity;
import com.welvonex.ui.activity.RedeemVerificationActivity;
import com.welvonex.ui.activity.RewardPackageListActivity;
import com.welvonex.util.AppConstants;
import com.welvonex.util.AppPreferences;

import backend.BackendData;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 34-42: my cards, adding and verifying a card, the card's tabs, rewards and redemption. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the default one leaves some lists no height
public class CardsTest {

    /**
     * The local server: tests read its outbox of sent SMS, stop it so requests fail, and restart
     * it, plain or with edited data.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Dates show in the device's zone: the app's own, Oman's. */
    @Rule
    public final TestSupport.Zone zone = new TestSupport.Zone("Asia/Muscat");

    /**
     * Runs before every test, so each test starts signed in as the driver; signIn(id, mobile) can
     * then replace that account.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signInAsDriver();
    }

    // ------------------------------------------------------------ helpers shared with OffersTest

    static void signIn(int id, String mobile) throws Exception {
        // Writes the user straight into preferences, where the screens read the signed-in account
        // from; in these tests user 3 has more than one page of cards and user 2 has none.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveUser(new JSONObject()
                .put("id", id).put("mobile_number", mobile).put("email_verified", "Y"));
    }

    /** Lets layouts, animations and delayed posts run for the given time. */
    static void settle(long ms) {
        // Idling the main looper for the given time advances Robolectric's clock, so posts due
        // within it run; settle(300000) is how five minutes pass at once.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The unchecked cast lets callers assign the result to any view type; a wrong type fails at
     * the assignment with ClassCastException, and an id that is not found gives null.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T v(View root, int id) {
        return (T) root.findViewById(id);
    }

    static <T extends View> T v(Activity a, int id) {
        return v(root(a), id);
    }

    static int rows(View root, int id) {
        RecyclerView rv = v(root, id);
        // A missing list, or one with no adapter yet, counts as zero rows, so wait conditions can
        // poll before the screen has loaded.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static int rows(Activity a, int id) {
        return rows(root(a), id);
    }

    /** The row view at the position, scrolled into sight. */
    static View row(View root, int id, int position) {
        RecyclerView rv = v(root, id);
        // Scrolling makes the list bind the row; binding the last loaded row is what makes the
        // screens ask for the next page.
        rv.scrollToPosition(position);
        // The layout pass must run before the holder exists; without it
        // findViewHolderForAdapterPosition returns null and itemView throws.
        settle(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity a, int id, int position) {
        return row(root(a), id, position);
    }

    static boolean visible(View root, int id) {
        // Throws NullPointerException when the id is not in the tree, which is why openMyCards
        // checks for null first.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean visible(Activity a, int id) {
        return visible(root(a), id);
    }

    /** The view of the pager's tab now shown. */
    static View shownTab(FragmentActivity a) {
        // Of the fragments the pager keeps, only the current page has its user-visible hint set,
        // so the first fragment with that hint and a view is the tab on screen.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    static void selectTab(Activity a, int tabBar, int position) {
        ((TabLayout) v(a, tabBar)).getTabAt(position).select();
        // The settle lets the pager switch pages and mark the new fragment visible before shownTab
        // looks for it.
        settle(100);
    }

    /** Pulls the swipe-refresh layout down with the finger, as a user does. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Every event shares down time t; the moves go from y 60 to 1200 in 60-pixel steps, 20 of
        // them, each stamped y milliseconds after t, and the up comes at t+1300 at y 1200.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1200; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // Robolectric draws no frames, so the spinner's settle animation is ended as its last
        // frame would end it; its listener then starts the refresh.
        View spinner = layout.getChildAt(1);
        // onAnimationEnd is protected in View, so it is reached by reflection and opened with
        // setAccessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // Lets the refresh listener's request go out before the caller starts waiting.
        settle(10);
    }

    /** The dialog of the type now showing, else null. */
    static Dialog shown(Class<? extends Dialog> type) {
        // getShownDialogs keeps dialogs that were shown and then dismissed, so isShowing picks the
        // ones still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string
     * exactly; partial matches do not count.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the activity has asked for a screen of the type; answers its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand back the intent it found.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Takes started intents in order, discarding those for other screens, and stops at the
            // first match; discarded intents are consumed, so a later started call cannot find
            // them.
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The target activity is built from the very intent the source started, so extras such as
        // the card id arrive as the app set them; setup runs create, start and resume.
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        return next(from, type).get();
    }

    /** A plain screen to start others from with their own start methods. */
    static Activity launcher() {
        // A bare Activity, whose started intents can then be read back with started.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** MainActivity signed in, drawer "My Cards", first page loaded. */
    static MainActivity openMyCards() {
        // Built fresh with setup, so it reads the user saved in preferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drawer(main, R.string.my_cards);
        // Waits for either the first page of rows or the visible empty-state layout; the null
        // check comes first because visible throws when that layout is not in the tree.
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) > 0 || main.findViewById(R.id.llNoCardAdded) != null
                && visible(main, R.id.llNoCardAdded));
        return main;
    }

    private String lastSms() {
        // The outbox is in sending order, so the last entry is the newest message; an empty outbox
        // throws.
        List<BackendData.Message> out = backend.server.outbox();
        return out.get(out.size() - 1).text;
    }

    private String lastOtp() {
        // Drops every non-digit, so the code is only right when the message holds no other digits.
        return lastSms().replaceAll("[^0-9]", "");
    }

    /** Delivers an SMS to the device as the radio does: a 3GPP SMS-DELIVER PDU in SMS_RECEIVED. */
    static void receiveSms(String from, String body) throws Exception {
        // Fields are written in SMS-DELIVER order: service centre, first octet, originating
        // address, protocol, coding scheme, time stamp, then user data.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        // networkPortionToCalledPartyBCD returns the type-of-number byte followed by the digits
        // packed two per byte.
        pdu.write(PhoneNumberUtils.networkPortionToCalledPartyBCD(from)); // type of number, digits
        pdu.write(0); // protocol identifier
        pdu.write(0); // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}); // service centre time stamp
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(body)); // length in septets, packed text
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The framework reads the PDUs as an Object array of byte arrays from the "pdus" extra and
        // decodes them by the "format" extra.
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        // Only the system's telephony, which holds BROADCAST_SMS, may send it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BROADCAST_SMS);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Lets the app's receivers handle the broadcast before the caller asserts.
        settle(10);
    }

    static void grantSms() {
        // Tests that expect the code to be read from an incoming SMS call this first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
    }

    /** Types the number on AddCardActivity and taps Activate. */
    static AddCardActivity activate(AddCardActivity add, String number) {
        EditText field = v(add, R.id.etCardNumber);
        // The text goes in as typed, spaces included; the activity's validation decides what it
        // accepts.
        field.setText(number);
        add.findViewById(R.id.btnActivateCard).performClick();
        return add;
    }

    static OtpVerificationActivity otpScreenFor(String number) {
        // Uses whichever user is signed in, so the code is sent to that account's mobile.
        AddCardActivity add = activate(Robolectric.buildActivity(AddCardActivity.class).setup().get(), number);
        return open(add, OtpVerificationActivity.class);
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void myCardsPagesAndRefreshesAndOpensACard() throws Exception {
        // User 3's first page has 10 cards and the second brings the 11th.
        signIn(3, "93456789");
        MainActivity main = openMyCards();
        assertEquals(10, rows(main, R.id.rv_my_card_list));
        // Binding row 9, the last loaded one, asks for page two.
        row(main, R.id.rv_my_card_list, 9);
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) == 11);
        row(main, R.id.rv_my_card_list, 0);
        // A refresh starts again from the first page, so the list drops back to 10 rows.
        pull(v(main, R.id.swipeRefreshThings));
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) == 10);
        assertFalse(((SwipeRefreshLayout) v(main, R.id.swipeRefreshThings)).isRefreshing());
        // One scroll asks for the next page once, however many pages were shown before.
        row(main, R.id.rv_my_card_list, 9);
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) >= 11);
        settle(500);
        // The 500 ms settle leaves time for a duplicate page request; exactly 11 rows shows none
        // was made.
        assertEquals(11, rows(main, R.id.rv_my_card_list));
        View first = row(main, R.id.rv_my_card_list, 0);
        // Card numbers are shown in groups of four joined by dashes.
        assertTrue(hasText(first, "6001-2345-0000-0005"));
        first.performClick();
        settle(300);
        // Tapping the first row starts the detail screen with that card's id, 5.
        assertEquals(5, started(main, CardDetailActivity.class).getIntExtra(AppConstants.KEY_CARD_ID, 0));
    }

    @Test
    public void myCardsKeepTheirRowsWhenAPageFailsAndStopTheSpinnerWhenARefreshFails() throws Exception {
        signIn(3, "93456789");
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        TestSupport.drawer(main, R.string.my_cards);
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) == 10);
        // With the server stopped, the next-page request fails.
        backend.server.stop();
        row(main, R.id.rv_my_card_list, 9);
        // A failed page shows the generic error snackbar but keeps the loaded rows and no empty
        // state.
        TestSupport.assertSnackbar(main.getString(R.string.something_went_wrong), main);
        assertTrue(visible(main, R.id.rv_my_card_list));
        assertFalse(visible(main, R.id.llNoCardAdded));
        // Back on the screen, the list reloads: a scroll at once binds none of the cards it emptied.
        shown.pause().resume();
        ((RecyclerView) v(main, R.id.rv_my_card_list)).scrollBy(0, -500);
        // The refresh, pulled with the server down, must end with the spinner stopped.
        SwipeRefreshLayout swipe = v(main, R.id.swipeRefreshThings);
        pull(swipe);
        TestSupport.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void addCardFromTheEmptyListRefusesBadNumbers() throws Exception {
        // User 2 has no cards, so the empty state with its add link shows.
        signIn(2, "92345678");
        MainActivity main = openMyCards();
        assertTrue(visible(main, R.id.llNoCardAdded));
        main.findViewById(R.id.tvAddNewCard).performClick();
        AddCardActivity add = open(main, AddCardActivity.class);
        // An empty field and a too-short number are refused in the form, each with its own error
        // on the input layout.
        activate(add, "");
        assertEquals(add.getString(R.string.v_empty_card_number), error(add, R.id.tilCardNumber));
        activate(add, "6001 2345");
        assertEquals(add.getString(R.string.v_card_number), error(add, R.id.tilCardNumber));
        settle(100);
        // No dialog within 100 ms for the short number, unlike the refused full number below.
        assertEquals(null, shown(MessageDialog.class));
        // A full-length number the backend refuses shows a message dialog that quotes the number
        // as typed.
        activate(add, "6001 2345 0000 0009");
        TestSupport.waitUntil(() -> shown(MessageDialog.class) != null);
        Dialog invalid = shown(MessageDialog.class);
        assertTrue(((TextView) invalid.findViewById(R.id.tvMessage)).getText().toString().contains("6001 2345 0000 0009"));
        invalid.findViewById(R.id.tvPositiveButton).performClick();
        assertFalse(invalid.isShowing());
        // An accepted number sends the activation SMS and opens the code screen with the account's
        // mobile as an extra.
        activate(add, "6001 2345 0000 0003");
        Intent otp = started(add, OtpVerificationActivity.class);
        assertEquals("92345678", otp.getStringExtra("mobileNo"));
        assertTrue(lastSms().startsWith("Your card activation code"));
    }

    @Test
    public void cardOtpTypedAddsTheCardWithResendAndChangedNumber() throws Exception {
        OtpVerificationActivity otp = otpScreenFor("6001 2345 0000 0003");
        // Kept so the test can later check that an old code is refused.
        String first = lastOtp();
        EditText pin = v(otp, R.id.otpView);
        // Verifying with an empty field shows the please-enter-code snackbar.
        otp.findViewById(R.id.tvVerify).performClick();
        TestSupport.waitUntil(() -> snackbars(otp).contains(otp.getString(R.string.please_enter_otp)));
        // Resend shows after five minutes and sends a new code; the first one is then refused.
        assertFalse(visible(otp, R.id.tvResend));
        // Resend stays hidden until five minutes have passed on the looper clock.
        settle(300000);
        assertTrue(visible(otp, R.id.tvResend));
        otp.findViewById(R.id.tvResend).performClick();
        // Two messages in the outbox: the activation code and the resent one.
        TestSupport.waitUntil(() -> backend.server.outbox().size() == 2);
        String second = lastOtp();
        // The change-number dialog refuses a short number and sends the code to a valid new one.
        otp.findViewById(R.id.tvMobileNo).performClick();
        Dialog change = shown(ChangeMobileNumberDialog.class);
        ((EditText) change.findViewById(R.id.etMobile)).setText("1234");
        change.findViewById(R.id.tvGetOtp).performClick();
        // The four-digit number is refused in the dialog, which stays open with the invalid-mobile
        // error.
        assertTrue(change.isShowing());
        assertEquals(otp.getString(R.string.validation_invalid_mobile),
                error(change.getWindow().getDecorView(), R.id.tilMobile));
        ((EditText) change.findViewById(R.id.etMobile)).setText("98765432");
        change.findViewById(R.id.tvGetOtp).performClick();
        // A valid number closes the dialog, shows on the screen and gets the third code.
        assertFalse(change.isShowing());
        assertEquals("98765432", text(otp, R.id.tvMobileNo));
        TestSupport.waitUntil(() -> backend.server.outbox().size() == 3);
        assertEquals("98765432", backend.server.outbox().get(2).to);
        String third = lastOtp();
        // Types an older code that differs from the current one: the first, or the second when the
        // first happens to equal the third.
        pin.setText(first.equals(third) ? second : first);
        otp.findViewById(R.id.tvVerify).performClick();
        TestSupport.waitUntil(() -> snackbars(otp).contains("Invalid OTP"));
        // Only the code sent to the changed number adds the card.
        pin.setText(third);
        otp.findViewById(R.id.tvVerify).performClick();
        TestSupport.waitUntil(() -> snackbars(otp).contains("Card added successfully"));
        settle(1000);
        // After the success snackbar and a second's delay, MainActivity opens with new-task and
        // clear flags and the code screen finishes.
        MainActivity main = open(otp, MainActivity.class);
        assertEquals(AccountTest.NEW_TASK_CLEARED, main.getIntent().getFlags() & AccountTest.NEW_TASK_CLEARED);
        assertTrue(otp.isFinishing());
        // The card list that opens shows three cards.
        TestSupport.waitUntil(() -> rows(main, R.id.rv_my_card_list) == 3);
    }

    @Test
    public void cardOtpArrivesBySmsAndIsVerifiedAtOnce() throws Exception {
        // Granting SMS permissions lets the code screen read the incoming message.
        grantSms();
        OtpVerificationActivity otp = otpScreenFor("6001 2345 0000 0004");
        // The activation SMS is delivered back to the device unchanged, as if from the network.
        receiveSms("+96890000000", lastSms());
        // The code fills the field and is verified without a tap on Verify.
        assertEquals(lastOtp(), text(otp, R.id.otpView));
        TestSupport.waitUntil(() -> snackbars(otp).contains("Card added successfully"));
        settle(1000);
        // isCardList shows that MainActivity opens on the card list.
        assertTrue(open(otp, MainActivity.class).isCardList);
    }

    static ActivityController<CardDetailActivity> cardDetail(int cardId) {
        Activity launcher = launcher();
        // The activity's own start method builds the intent, so the card id extra is set as the
        // app sets it.
        CardDetailActivity.start(launcher, cardId);
        ActivityController<CardDetailActivity> detail = next(launcher, CardDetailActivity.class);
        // Tabs are added only once the card has loaded, so their appearance marks the load as
        // done.
        TestSupport.waitUntil(() -> ((TabLayout) v(detail.get(), R.id.tbCardDetailTabBar)).getTabCount() > 0);
        settle(100);
        return detail;
    }

    @Test
    public void cardDetailShowsTheCardAndTheTabsItsFlagsAllow() {
        // Card 1's flags allow four tabs with Rewards last; card 2's allow two.
        CardDetailActivity gold = cardDetail(1).get();
        assertEquals("6001-2345-0000-0001", text(gold, R.id.tvCardNumber));
        // The activation date shows as day, month name and two-digit year after an apostrophe.
        assertEquals("01 Jan '25", text(gold, R.id.tvActivationDate));
        TabLayout tabs = v(gold, R.id.tbCardDetailTabBar);
        assertEquals(4, tabs.getTabCount());
        assertEquals(gold.getString(R.string.rewards), tabs.getTabAt(3).getText().toString());
        assertEquals(2, ((TabLayout) v(cardDetail(2).get(), R.id.tbCardDetailTabBar)).getTabCount());
    }

    @Test
    public void revaluesPageUntilTheLastPage() {
        CardDetailActivity detail = cardDetail(1).get();
        View tab = shownTab(detail);
        // The first tab, revalues, loads its first page of 10 when the screen opens.
        TestSupport.waitUntil(() -> rows(tab, R.id.rvRevalues) == 10);
        // The newest top-up comes first, with its amount in OMR and its station.
        View newest = row(tab, R.id.rvRevalues, 0);
        assertTrue(hasText(newest, "OMR 25.0"));
        assertTrue(hasText(newest, "Wattayah Station"));
        row(tab, R.id.rvRevalues, 9);
        // The second page brings two more rows, 12 in all.
        TestSupport.waitUntil(() -> rows(tab, R.id.rvRevalues) == 12);
        // is_last is "Y" now: scrolling to the end asks for no page beyond it.
        row(tab, R.id.rvRevalues, 11);
        settle(500);
        // After the last page, the 500 ms settle brings no further rows and no empty state.
        assertEquals(12, rows(tab, R.id.rvRevalues));
        assertFalse(visible(tab, R.id.llNoDataFound));
    }

    @Test
    public void transactionsLoadWhenTheirTabIsShown() {
        CardDetailActivity detail = cardDetail(1).get();
        // The transactions tab is index 1; its list loads only once the tab is shown.
        selectTab(detail, R.id.tbCardDetailTabBar, 1);
        View tab = shownTab(detail);
        TestSupport.waitUntil(() -> rows(tab, R.id.rvTransaction) == 10);
        View newest = row(tab, R.id.rvTransaction, 0);
        // A row shows the amount to three decimals and the litres.
        assertTrue(hasText(newest, "OMR 3.704"));
        assertTrue(hasText(newest, "15.5 Ltrs"));
        assertTrue(hasText(newest, "Wattayah Station"));
        row(tab, R.id.rvTransaction, 9);
        // Page two brings four more rows, 14 in all.
        TestSupport.waitUntil(() -> rows(tab, R.id.rvTransaction) == 14);
    }

    @Test
    public void cardTabsKeepTheirRowsWhenAPageFailsAndStopTheSpinnerWhenARefreshFails() throws Exception {
        CardDetailActivity detail = cardDetail(1).get();
        selectTab(detail, R.id.tbCardDetailTabBar, 1);
        View tab = shownTab(detail);
        TestSupport.waitUntil(() -> rows(tab, R.id.rvTransaction) == 10);
        // A failed page keeps the 10 rows and shows the generic error snackbar.
        backend.server.stop();
        row(tab, R.id.rvTransaction, 9);
        TestSupport.assertSnackbar(detail.getString(R.string.something_went_wrong), detail);
        assertTrue(visible(tab, R.id.rvTransaction));
        // With the server back, scrolling asks for the failed page again.
        backend.before();
        TestSupport.signInAsDriver();
        // Scrolling to the top and back down binds row 9 again, which asks for the failed page
        // once more.
        row(tab, R.id.rvTransaction, 0);
        row(tab, R.id.rvTransaction, 9);
        TestSupport.waitUntil(() -> rows(tab, R.id.rvTransaction) == 14);
        // Server down again, so the later reloads and refreshes all fail.
        backend.server.stop();
        selectTab(detail, R.id.tbCardDetailTabBar, 0);
        // Shown again, the list reloads: a scroll at once binds none of the rows it emptied.
        ((TabLayout) v(detail, R.id.tbCardDetailTabBar)).getTabAt(1).select();
        ((RecyclerView) v(tab, R.id.rvTransaction)).scrollBy(0, -500);
        // Pulls refresh on tabs 1, 0 and 3 in turn; every failed refresh must stop its spinner.
        for (int shown : new int[]{1, 0, 3}) {
            selectTab(detail, R.id.tbCardDetailTabBar, shown);
            SwipeRefreshLayout swipe = v(shownTab(detail), R.id.swipeRefreshThings);
            pull(swipe);
            TestSupport.waitUntil(() -> !swipe.isRefreshing());
        }
    }

    static RewardPackageListActivity packagesOf(ActivityController<CardDetailActivity> detail) {
        settle(3000); // a device's uptime is far beyond the 3 s double-tap guards
        selectTab(detail.get(), R.id.tbCardDetailTabBar, 3);
        // The total points text is empty until the rewards data has loaded.
        TestSupport.waitUntil(() -> text(detail.get(), R.id.tvTotalPoints).length() > 0);
        // Tapping the total points opens the package list.
        detail.get().findViewById(R.id.linTotalPoints).performClick();
        RewardPackageListActivity packages = open(detail.get(), RewardPackageListActivity.class);
        // At least five packages must be bound, since redeem and the tests use rows up to 4.
        TestSupport.waitUntil(() -> rows(packages, R.id.rv_reward_packagelist) >= 5);
        return packages;
    }

    @Test
    public void rewardsShowThePointsAndTheHistory() {
        // Card 1's rewards tab shows 1200 points and two redemptions: one pending, one completed.
        CardDetailActivity detail = cardDetail(1).get();
        selectTab(detail, R.id.tbCardDetailTabBar, 3);
        TestSupport.waitUntil(() -> rows(detail, R.id.rvRedeemedPoints) == 2);
        assertEquals("1200 Points", text(detail, R.id.tvTotalPoints));
        assertTrue(hasText(row(detail, R.id.rvRedeemedPoints, 0), "Pending"));
        assertTrue(hasText(row(detail, R.id.rvRedeemedPoints, 1), "Completed"));
    }

    /** Expands the package's row, taps Redeem Now and opens the code screen that follows. */
    static RedeemVerificationActivity redeem(RewardPackageListActivity packages, int position) {
        // The tap expands the row; the row is fetched again afterwards because the list may rebind
        // it.
        row(packages, R.id.rv_reward_packagelist, position).performClick();
        settle(100);
        View expanded = row(packages, R.id.rv_reward_packagelist, position);
        assertTrue(visible(expanded, R.id.linBottom));
        expanded.findViewById(R.id.tvRedeemNow).performClick();
        // The snackbar confirms the redemption code was sent before the screen moves on.
        TestSupport.waitUntil(() -> snackbars(packages).contains("An OTP was sent to your mobile number"));
        // The code screen opens after a delay, so two seconds pass before looking for its intent.
        settle(2000);
        return open(packages, RedeemVerificationActivity.class);
    }

    @Test
    public void redeemingAPackageAsksForTheCodeAndRefusesTooManyPoints() {
        RewardPackageListActivity packages = packagesOf(cardDetail(1));
        assertEquals("1200 Points", text(packages, R.id.tv_total_points));
        // Package 4 costs 2000 points, more than the 1200 on the card.
        assertTrue(hasText(row(packages, R.id.rv_reward_packagelist, 4), "2000 Points"));
        row(packages, R.id.rv_reward_packagelist, 4).performClick();
        settle(100);
        row(packages, R.id.rv_reward_packagelist, 4).findViewById(R.id.tvRedeemNow).performClick();
        // The refusal names the package in the snackbar and opens no code screen.
        TestSupport.waitUntil(() -> snackbars(packages).contains("Not enough points for Oil change"));
        // Waits out the 3 s guard between taps before the next Redeem Now.
        settle(3000);
        // Package 1 costs 500 points and carries its tag line onto the code screen.
        RedeemVerificationActivity verify = redeem(packages, 1);
        assertEquals("500 Points", text(verify, R.id.tvPoints));
        assertEquals("OMR 5 fuel voucher", text(verify, R.id.tvTagLine));
    }

    @Test
    public void packagesPageOnAtTheEndAndAFailedRefreshStopsTheSpinner() throws Exception {
        // Builds eight extra packages, ids 11 to 18 at 100 points each, placed before the existing
        // entries by replacing the array's opening text; the trailing comma joins them to the
        // first original entry.
        StringBuilder more = new StringBuilder("\"redeem_packages\": [");
        for (int id = 11; id <= 18; id++) {
            more.append("{\"package_id\": ").append(id).append(", \"point\": 100, \"package_title\": \"Package ")
                    .append(id).append("\", \"package_description\": \"More\"},");
        }
        backend.restartWith("\"redeem_packages\": [", more.toString());
        // The restart is followed by a fresh driver sign-in.
        TestSupport.signInAsDriver();
        RewardPackageListActivity packages = packagesOf(cardDetail(1));
        // Binding row 9 asks for the next page, bringing the list to 13 rows.
        row(packages, R.id.rv_reward_packagelist, 9);
        TestSupport.waitUntil(() -> rows(packages, R.id.rv_reward_packagelist) == 13);
        SwipeRefreshLayout swipe = v(packages, R.id.swipeRefreshThings);
        backend.server.stop();
        pull(swipe);
        // The refresh fails with the server down, and the spinner must still stop.
        TestSupport.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void redemptionCodeTakesThePointsAndReturnsToTheCard() throws Exception {
        grantSms();
        ActivityController<CardDetailActivity> detail = cardDetail(1);
        RewardPackageListActivity packages = packagesOf(detail);
        // The detail screen is paused and stopped as it would be under the package list.
        detail.pause().stop();
        RedeemVerificationActivity verify = redeem(packages, 1);
        verify.findViewById(R.id.tvDone).performClick();
        // An empty code is refused with the enter-valid-code snackbar.
        TestSupport.waitUntil(() -> snackbars(verify).contains(verify.getString(R.string.strPleaseEnterValidOtp)));
        ((EditText) v(verify, R.id.otpView)).setText(lastOtp().equals("0000") ? "1111" : "0000");
        // A wrong code is typed: "0000", or "1111" when the real code is "0000".
        verify.findViewById(R.id.tvDone).performClick();
        TestSupport.waitUntil(() -> snackbars(verify).contains("Invalid OTP"));
        // The SMS carries the real code, which the screen reads and verifies.
        receiveSms("+96890000000", lastSms());
        TestSupport.waitUntil(() -> shown(MessageDialog.class) != null);
        Dialog congratulations = shown(MessageDialog.class);
        assertEquals(verify.getString(R.string.strCongratulations), text(congratulations.getWindow().getDecorView(), R.id.tvTitle));
        congratulations.findViewById(R.id.tvPositiveButton).performClick();
        // Closing the congratulations dialog finishes the code screen with RESULT_OK.
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Robolectric does not route results between screens, so the OK result is handed to the
        // package list, which finishes on it.
        shadowOf(packages).receiveResult(verify.getIntent(), Activity.RESULT_OK, new Intent());
        assertTrue(packages.isFinishing());
        // Back on the card, the Rewards tab reloads: 500 of the 1200 points are taken.
        detail.restart().start().resume();
        // 500 of the card's 1200 points are taken, leaving 700.
        TestSupport.waitUntil(() -> text(detail.get(), R.id.tvTotalPoints).equals("700 Points"));
    }
}
