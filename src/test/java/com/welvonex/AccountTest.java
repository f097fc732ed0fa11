/*
 * Drives the account screens under Robolectric against the test backend held by the rule: it types
 * into fields, taps views and follows each started activity by hand. Helpers build and fill a
 * login or registration form, find the next started screen while passing over permission prompts,
 * and read mails from the backend's outbox. Links from those mails are opened over HTTP so the
 * server acts on them. Each test checks field errors, snackbars, the screen reached and what the
 * app keeps in AppPreferences.
 */
package com.welvonex;

import static com.welvonex.TestSupport.assertSnackbar;
import static com.welvonex.TestSupport.error;
import static com.welvonex.TestSupport.text;
import static com.welvonex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.welvonex.service.PingService;
import com.welvonex.ui.activity.AppIntroductionActivity;
import com.welvonex.ui.activity.CMSWebViewActivity;
import com.welvonex.ui.activity.EmailVerificationActivity;
import com.welvonex.ui.activity.ForgotPasswordActivity;
import com.welvonex.ui.activity.ForgotpasswordPopupActivity;
import com.welvonex.ui.activity.LoginActivity;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.activity.RegistrationActivity;
import com.welvonex.ui.activity.ThankYouActivity;
import com.welvonex.ui.fragment.HomeFragment;
import com.welvonex.util.AppPreferences;

import backend.BackendData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 3-9: login, verification, registration, terms, forgot password, the guest gate, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AccountTest {

    /**
     * The rule's server supplies the outbox that lastMailTo reads and the base URL that the terms
     * test compares against.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The next screen the activity started, passing over Home's location permission prompt. */
    static Intent nextScreen(Activity a) {
        // peek leaves the intent on the queue, so a later caller can still take and start it.
        Intent next = shadowOf(a).peekNextStartedActivity();
        // Robolectric records a runtime permission request as a started activity with this action,
        // so each one is taken off the queue and the next is examined; null means no real screen
        // was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(a).getNextStartedActivity();
            next = shadowOf(a).peekNextStartedActivity();
        }
        return next;
    }

    /** Waits until the activity starts another screen, and starts it. */
    static Activity awaitNext(Activity a) throws Exception {
        // Waiting on nextScreen rather than on the raw queue keeps a permission prompt from
        // counting as the next screen.
        TestSupport.waitUntil(() -> nextScreen(a) != null);
        return TestSupport.follow(a);
    }

    /** Opens the drawer with the Home toolbar's menu button; it slides while frames are drawn. */
    private static void openDrawer(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // A bitmap the size of the decor view gives draw() something to paint into on each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        main.findViewById(R.id.iv_toolbar_menu).performClick();
        // The loop takes at most 100 steps of 20 ms each, about two seconds of looper time, before
        // the assertion below fails.
        for (int i = 0; i < 100 && !main.drawerLayout.isDrawerOpen(Gravity.START); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** Follows a link of a mail in the outbox, as a browser would. */
    private static void followLink(String link) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        // Any status but 200 fails the test here, so a link the server rejects shows up at once
        // rather than at a later login.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private BackendData.Message lastMailTo(String email) {
        // Returns the last matching mail in the outbox's order, or null if nothing was sent to
        // that address; callers dereference the result at once, so a missing mail ends the test
        // with a NullPointerException.
        BackendData.Message last = null;
        for (BackendData.Message m : backend.server.outbox()) {
            if (m.to.equals(email)) {
                last = m;
            }
        }
        return last;
    }

    /** The verify-email popup that login shows an unverified user. */
    private static Dialog awaitVerifyPopup() {
        // Only the verify popup has the resend view, so an earlier or different dialog does not
        // end the wait.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvResendEmail) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reusing one activity lets a test try several inputs on the same form, one after another.
     */
    private static LoginActivity login(LoginActivity login, String email, String password) {
        type(login, R.id.activity_login_et_email, email);
        type(login, R.id.activity_login_et_password, password);
        login.findViewById(R.id.activity_login_tv_login).performClick();
        return login;
    }

    private static LoginActivity login(String email, String password) {
        // setup() takes the new activity through create, start and resume before the fields are
        // filled.
        return login(Robolectric.buildActivity(LoginActivity.class).setup().get(), email, password);
    }

    /** Main opens in a cleared task, so back does not return to the screen that opened it. */
    static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    public void verifiedLoginReachesMainWithTheNameInTheDrawer() throws Exception {
        // The cast requires awaitNext to return Main, so any other screen fails with a
        // ClassCastException.
        MainActivity main = (MainActivity) awaitNext(login("driver@example.com", "secret123"));
        // Masking checks that both bits are set while allowing other flags: an intent with these
        // two bits plus others passes, but one with NEW_TASK alone gives NEW_TASK and fails.
        assertEquals(NEW_TASK_CLEARED, main.getIntent().getFlags() & NEW_TASK_CLEARED);
        assertTrue(new AppPreferences(main).isLoggedIn());
        // The user name view is read only after openDrawer has the drawer fully open.
        openDrawer(main);
        assertEquals("Salim Al Harthy", text(main, R.id.tv_user_name));
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedEmailOnTheFieldAndAWrongPasswordFromTheServer() {
        // The same form takes three tries: an empty email, an address with no dot after the @, and
        // then a well-formed address with a wrong password.
        LoginActivity login = login("", "secret123");
        assertEquals(login.getString(R.string.v_email), error(login, R.id.activity_login_ti_email));
        login(login, "driver@example", "secret123");
        assertEquals(login.getString(R.string.v_valid_email), error(login, R.id.activity_login_ti_email));
        // Only this try reaches the server, which answers with the snackbar text; none of the
        // three tries starts a screen.
        login(login, "driver@example.com", "wrong-password");
        assertSnackbar("Invalid email or password", login);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unverifiedLoginOffersResendThatReachesEmailVerificationWithTheTypedEmail() throws Exception {
        LoginActivity login = login("newuser@example.com", "secret123");
        Dialog popup = awaitVerifyPopup();
        // Counting mails before the resend tap lets the check below require exactly one new mail.
        int mails = backend.server.outbox().size();
        popup.findViewById(R.id.tvResendEmail).performClick();
        Activity sent = awaitNext(login);
        assertEquals(EmailVerificationActivity.class, sent.getClass());
        // The typed address arrives as the EMAIL_ADDRESS extra and is also shown in the screen's
        // name view.
        assertEquals("newuser@example.com", sent.getIntent().getStringExtra(EmailVerificationActivity.EMAIL_ADDRESS));
        assertEquals("newuser@example.com", text(sent, R.id.activity_thankyou_screen_tv_user_name));
        assertEquals(mails + 1, backend.server.outbox().size());

        // Opening the mailed link over HTTP stands in for the user's browser, after which the same
        // login that showed the popup now reaches Main.
        followLink(lastMailTo("newuser@example.com").link);
        sent.findViewById(R.id.activity_thankyou_tv_ok).performClick();
        LoginActivity again = (LoginActivity) TestSupport.follow(sent);
        assertEquals(MainActivity.class, awaitNext(login(again, "newuser@example.com", "secret123")).getClass());
    }

    /** Fills the registration form and taps Register. */
    private static void register(RegistrationActivity form, String name, String email, String password,
            String mobile) {
        type(form, R.id.activity_registration_et_full_name, name);
        type(form, R.id.activity_registration_et_email, email);
        type(form, R.id.activity_registration_et_password, password);
        type(form, R.id.activity_registration_et_mobile, mobile);
        form.findViewById(R.id.activity_registration_tv_registration).performClick();
    }

    @Test
    public void registrationReachesThankYouThenLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_tv_registration).performClick();
        RegistrationActivity form = (RegistrationActivity) TestSupport.follow(login);
        register(form, "Aisha Al Said", "aisha@example.com", "secret789", "94567890");
        // The thank-you screen must show the typed full name, and the mail must carry a verify
        // link.
        Activity thanks = awaitNext(form);
        assertEquals(ThankYouActivity.class, thanks.getClass());
        assertEquals("Aisha Al Said", text(thanks, R.id.activity_thankyou_screen_tv_user_name));
        assertTrue(lastMailTo("aisha@example.com").link.contains("/verify?token="));

        thanks.findViewById(R.id.activity_thankyou_tv_ok).performClick();
        LoginActivity next = (LoginActivity) TestSupport.follow(thanks);
        login(next, "aisha@example.com", "secret789");
        // The new account is not verified yet, so this login must show the resend popup instead of
        // opening Main.
        assertTrue(awaitVerifyPopup().isShowing());
    }

    @Test
    public void registrationChecksEachFieldInOrderAndTheServerRefusesATakenEmail() {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Columns are full name, email, password, mobile, the input layout expected to show the
        // error, and that error's string id. Each row breaks one field and keeps the others valid,
        // so it tests that field's rule alone. For example, "12345" is refused for length, and
        // mobiles of 7 and 9 digits are refused while the 8-digit one passes.
        Object[][] cases = {
                {"", "a@example.com", "secret789", "94567890", R.id.activity_registration_ti_full_name, R.string.v_full_name},
                {"Aisha", "", "secret789", "94567890", R.id.activity_registration_ti_email, R.string.v_email},
                {"Aisha", "aisha@", "secret789", "94567890", R.id.activity_registration_ti_email, R.string.v_valid_email},
                {"Aisha", "a@example.com", "", "94567890", R.id.activity_registration_ti_password, R.string.v_password},
                {"Aisha", "a@example.com", "12345", "94567890", R.id.activity_registration_ti_password, R.string.v_valid_password_length},
                {"Aisha", "a@example.com", "secret789", "", R.id.activity_registration_ti_mobile, R.string.v_mobile_number},
                {"Aisha", "a@example.com", "secret789", "9456789", R.id.activity_registration_ti_mobile, R.string.v_valid_mobile_number},
                {"Aisha", "a@example.com", "secret789", "945678901", R.id.activity_registration_ti_mobile, R.string.v_valid_mobile_number},
        };
        // Every row is typed into the same form and checked only by the error text on its own
        // field.
        for (Object[] c : cases) {
            register(form, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            assertEquals(form.getString((Integer) c[5]), error(form, (Integer) c[4]));
        }
        // All fields are valid now, but the address belongs to an existing account, so the refusal
        // comes from the server as a snackbar and no screen opens.
        register(form, "Aisha", "driver@example.com", "secret789", "94567890");
        assertSnackbar("Email already registered", form);
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void termsLinkLoadsTheServersTermsPage() throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        form.findViewById(R.id.activity_registration_tv_terms_and_condition).performClick();
        CMSWebViewActivity page = (CMSWebViewActivity) TestSupport.follow(form);
        WebView web = (WebView) page.findViewById(R.id.web_view_cms);
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must equal the rule server's base URL followed by pages/terms.
        assertEquals(backend.server.baseUrl() + "pages/terms", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.terms_and_condition), text(page, R.id.title));
        // Taps a link to the server's about page inside the loaded web view.
        TestSupport.tapLink(web, backend.server.baseUrl() + "pages/about");
    }

    @Test
    public void forgotPasswordReachesThePopupAndMailsAResetLink() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_tv_forgot_password).performClick();
        ForgotPasswordActivity form = (ForgotPasswordActivity) TestSupport.follow(login);
        type(form, R.id.activity_forgot_password_et_email, "driver@example.com");
        form.findViewById(R.id.activity_forgot_password_tv_submit).performClick();
        // The popup must be the next screen and the form must be finishing, so back does not
        // return to the filled form.
        assertEquals(ForgotpasswordPopupActivity.class, awaitNext(form).getClass());
        assertTrue(form.isFinishing());
        assertTrue(lastMailTo("driver@example.com").link.contains("/reset?token="));
    }

    @Test
    public void forgotPasswordRefusesAnEmptyOrMalformedEmailAndAnUnknownOne() {
        ForgotPasswordActivity form = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Submitting before typing anything gives the empty-email error, and "nobody" has no @, so
        // it gives the format error.
        form.findViewById(R.id.activity_forgot_password_tv_submit).performClick();
        assertEquals(form.getString(R.string.v_email), error(form, R.id.activity_forgot_password_ti_email));
        type(form, R.id.activity_forgot_password_et_email, "nobody");
        form.findViewById(R.id.activity_forgot_password_tv_submit).performClick();
        assertEquals(form.getString(R.string.v_valid_email), error(form, R.id.activity_forgot_password_ti_email));
        // A well-formed address the server does not know gets a snackbar, and no screen starts.
        type(form, R.id.activity_forgot_password_et_email, "nobody@example.com");
        form.findViewById(R.id.activity_forgot_password_tv_submit).performClick();
        assertSnackbar("Email not registered", form);
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void guestGateGuardsProfileVehicleCardsReviewsAndNotificationAndLeadsToLogin() {
        // Main is built without saving a user first, unlike in the logout tests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawer(main);
        // Each of these five drawer entries must show the not-logged-in dialog and leave Home in
        // the main container.
        int[] gated = {R.string.my_profile, R.string.my_vehicle, R.string.my_cards, R.string.my_reviews, R.string.notification};
        for (int title : gated) {
            TestSupport.drawer(main, title);
            AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(gate.isShowing());
            assertEquals(main.getString(R.string.not_logged_in), shadowOf(gate).getMessage().toString());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
            // The first four dialogs are closed with the negative button, while the last takes the
            // positive button, and the screen that tap starts is read after the loop.
            if (title != R.string.notification) {
                gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertFalse(gate.isShowing());
            } else {
                gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling the main looper lets the dialog's click handling finish before the next
                // entry or the final check.
                ShadowLooper.idleMainLooper();
            }
        }
        Intent next = nextScreen(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Here the flags must equal the pair exactly, which is stricter than the masked check in
        // the login test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    /** Signs in the user, and taps Logout in the drawer and Yes. */
    private MainActivity logout(String user) throws Exception {
        // Saving the given user JSON straight into AppPreferences lets Main start signed in
        // without going through the login screen.
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).saveUser(new JSONObject(user));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawer(main);
        main.findViewById(R.id.ll_logout).performClick();
        // The positive button is Yes on the confirmation dialog that the Logout tap opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return main;
    }

    @Test
    public void logoutStopsThePingEndsTheSessionAndOpensTheIntroduction() throws Exception {
        MainActivity main = logout("{\"id\":1,\"full_name\":\"Salim Al Harthy\",\"email_verified\":\"Y\"}");
        assertEquals(AppIntroductionActivity.class, awaitNext(main).getClass());
        assertFalse(new AppPreferences(main).isLoggedIn());
        assertTrue(main.isFinishing());
        // The first service stopped on the application must be PingService.
        assertEquals(PingService.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logoutRefusedByTheServerStillEndsTheSessionOnTheDevice() throws Exception {
        // The test expects the server to refuse id 99, and the checks below require the device to
        // end the session anyway.
        MainActivity main = logout("{\"id\":99,\"full_name\":\"Gone\",\"email_verified\":\"Y\"}");
        assertEquals(AppIntroductionActivity.class, awaitNext(main).getClass());
        assertFalse(new AppPreferences(main).isLoggedIn());
    }
}
