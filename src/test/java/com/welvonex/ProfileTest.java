/*
 * Robolectric tests of the signed-in driver's profile pages inside MainActivity: viewing and
 * editing the profile, changing the password, sharing, the about and contact pages, and feedback.
 * Before each test the driver signs in and a fresh MainActivity is set up; helpers open a page
 * from the drawer or by tapping, wait until a fragment of the expected class is on top, and idle
 * the main looper after clicks. Checks read view text and errors, snackbars, the user stored in
 * AppPreferences, started intents and web view URLs, and log in to the backend directly to prove
 * which password it now holds. Gallery is a content provider under the "media" authority that
 * hands back a picked image's file path.
 */
package com.welvonex;

import static com.welvonex.TestSupport.assertSnackbar;
import static com.welvonex.TestSupport.error;
import static com.welvonex.TestSupport.text;
import static com.welvonex.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebView;

import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.fragment.CMSWebViewFragment;
import com.welvonex.ui.fragment.ChangePasswordFragment;
import com.welvonex.ui.fragment.EditProfileFragment;
import com.welvonex.ui.fragment.FeedBackFragment;
import com.welvonex.ui.fragment.FeedbackSuccessFragment;
import com.welvonex.ui.fragment.MyProfileFragment;
import com.welvonex.ui.fragment.PasswordChangedSuccessFragment;
import com.welvonex.ui.fragment.ProfileEditedSuccessfullyFragment;
import com.welvonex.ui.fragment.SettingFragment;
import com.welvonex.util.AppPreferences;
import com.welvonex.util.LoadingDialog;
import com.welvonex.model.VehicleSpec;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 24-26 and 53-55: profile, edit profile, change password, share, about/contact, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProfileTest {

    /**
     * Holds the JPEG written for the photo test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets its own server; post and the page URLs are built from its base URL.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Set up again before each test; every helper looks at this activity's top fragment.
     */
    private MainActivity main;

    /** The gallery: answers the file path of a picked image, as the media store does. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is built; read on every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column and one row holding path, whatever the URI, projection or selection;
            // a null path gives a null value.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signIn() throws Exception {
        TestSupport.signInAsDriver();
        // setup() takes the activity through create, start and resume so its fragments are
        // attached before the test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment top() {
        return TestSupport.top(main);
    }

    private <T extends Fragment> T await(Class<T> type) {
        // Waits until the top fragment is of the requested class, then casts it, so the cast
        // cannot fail once the wait passes.
        TestSupport.waitUntil(() -> type.isInstance(top()));
        return type.cast(top());
    }

    private View open(int drawerTitle) {
        // Returns the view of the fragment on top right after the drawer item is chosen.
        TestSupport.drawer(main, drawerTitle);
        return top().getView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static String date(long seconds) {
        // Seconds since the epoch become milliseconds and are formatted as dd-MM-yyyy in the
        // default zone, the format the profile pages show.
        return DateFormat.format("dd-MM-yyyy", seconds * 1000).toString();
    }

    /** The HTTP code of a form POST to the server. */
    private int post(String path, String form) throws Exception {
        // setDoOutput turns the request into a POST; the form is written as UTF-8 and only the
        // status code is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    private MyProfileFragment profile() {
        // Opens My Profile from the drawer, then waits until the full name has text, which means a
        // user has been shown.
        open(R.string.my_profile);
        MyProfileFragment profile = await(MyProfileFragment.class);
        TestSupport.waitUntil(() -> text(profile.getView(), R.id.tv_full_name).length() > 0);
        return profile;
    }

    @Test
    public void profileShowsTheUserFromTheServer() {
        View view = profile().getView();
        assertEquals("Salim Al Harthy", text(view, R.id.tv_full_name));
        assertEquals("91234567", text(view, R.id.tv_contact_number));
        assertEquals("driver@example.com", text(view, R.id.tv_email));
        // The licence expiry date comes from the server as seconds and is shown in date()'s
        // format.
        assertEquals(date(1814313600L), text(view, R.id.tv_licemce_expiry_date));
    }

    @Test
    public void profileShowsTheStoredUserWhenTheServerRefuses() throws Exception {
        // A user saved before the page opens; the page must show this stored name in place of the
        // server's.
        new AppPreferences(main).saveUser(new JSONObject("{\"id\":99,\"full_name\":\"Cached Name\",\"email\":\"c@example.com\"}"));
        assertEquals("Cached Name", text(profile().getView(), R.id.tv_full_name));
    }

    @Test
    public void editProfileWithAGalleryPhotoAndALicenceDateReachesTheSuccessScreen() throws Exception {
        File photo = folder.newFile("photo.jpg");
        // A 400 by 300 blank JPEG; its bytes are kept to compare after the upload.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        byte[] original = Files.readAllBytes(photo.toPath());
        Gallery.path = photo.getAbsolutePath();
        // The "media" authority matches the content URI returned from the pick below, so the
        // form's lookup reaches Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");

        profile();
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        View form = await(EditProfileFragment.class).getView();
        type(form, R.id.fragment_edit_profile_et_full_name, "Salim Harthy");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.iv_camera);
        android.support.v7.app.AlertDialog source = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source dialog is the gallery choice, which leads to ACTION_PICK; item 0
        // leads to the camera.
        source.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Permission requests started earlier are skipped until the pick intent is reached.
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(pick.getAction())) {
            pick = shadowOf(main).getNextStartedActivityForResult().intent; // Home's location prompt
        }
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A camera capture cancelled after the pick leaves the picked photo to be sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.iv_camera);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);

        click(form, R.id.fragment_edit_profile_et_licence_exp_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 4; // the picker's minimum is today
        // Month 0 is January in the date picker.
        picker.updateDate(year, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("15-01-" + year, text(form, R.id.fragment_edit_profile_et_licence_exp_date));

        form.findViewById(R.id.fragment_edit_profile_tv_save).performClick();
        // The loader must already be showing right after the save tap, before the upload answers.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog); // the upload shows the loader
        await(ProfileEditedSuccessfullyFragment.class);
        VehicleSpec user = new AppPreferences(main).getUser();
        assertEquals("Salim Harthy", user.getFullName());
        // The image name is passed as the message so a failure shows it.
        assertTrue(user.getImage(), user.getImage().endsWith("-photo.jpg"));
        assertArrayEquals(original, Files.readAllBytes(photo.toPath())); // the gallery photo stays as it was
        // The stored expiry is in seconds; formatting it back must give the date picked.
        assertEquals("15-01-" + year, date(Long.parseLong(user.getLicenceExpiryDate())));
    }

    @Test
    public void editProfileChecksItsFieldsAndTheServerRefusesATakenEmail() {
        profile();
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        View form = await(EditProfileFragment.class).getView();
        // Each case is field id, bad value, input layout id, expected error string and a good
        // value; the bad values are an empty name, an email without a domain, a seven-digit number
        // and an empty expiry date.
        Object[][] cases = {
                {R.id.fragment_edit_profile_et_full_name, "", R.id.fragment_edit_profile_ti_full_name, R.string.v_full_name, "Salim"},
                {R.id.fragment_edit_profile_et_email, "salim@", R.id.fragment_edit_profile_ti_email, R.string.v_valid_email, "driver@example.com"},
                {R.id.fragment_edit_profile_et_contact_number, "9123456", R.id.fragment_edit_profile_ti_contact_number, R.string.v_valid_mobile_number, "91234567"},
                {R.id.fragment_edit_profile_et_licence_exp_date, "", R.id.fragment_edit_profile_ti_licence_exp_date, R.string.v_licence_exp_date, "30-06-2027"},
        };
        for (Object[] c : cases) {
            type(form, (Integer) c[0], (String) c[1]);
            click(form, R.id.fragment_edit_profile_tv_save);
            assertEquals(main.getString((Integer) c[3]), error(form, (Integer) c[2]));
            // The good value is typed back so the next case fails only on its own field.
            type(form, (Integer) c[0], (String) c[4]);
        }
        // The server refuses this email as already registered, and the form stays on top.
        type(form, R.id.fragment_edit_profile_et_email, "rider@example.com");
        click(form, R.id.fragment_edit_profile_tv_save);
        assertSnackbar("Email already registered", main);
        assertTrue(top() instanceof EditProfileFragment);
    }

    private View changePassword() {
        // The change-password card is reached from a loaded profile page.
        click(profile().getView(), R.id.card_change_password);
        return await(ChangePasswordFragment.class).getView();
    }

    /**
     * Fills old, new and confirm in that order and taps save, idling the looper afterwards.
     */
    private void fill(View form, String old, String fresh, String confirm) {
        type(form, R.id.fragment_change_password_et_old_password, old);
        type(form, R.id.fragment_change_password_et_new_password, fresh);
        type(form, R.id.fragment_change_password_et_confirm_password, confirm);
        click(form, R.id.fragment_change_password_tv_save);
    }

    @Test
    public void changePasswordReachesTheSuccessScreenAndTheNewPasswordLogsIn() throws Exception {
        fill(changePassword(), "secret123", "newsecret", "newsecret");
        await(PasswordChangedSuccessFragment.class);
        // Logging in with the new password returns HTTP 200.
        assertEquals(200, post("user/login", "email=driver@example.com&password=newsecret"));
    }

    @Test
    public void changePasswordRefusesShortOrUnequalPasswordsAndAWrongOldOne() throws Exception {
        View form = changePassword();
        // "12345" is five characters, one short of the minimum, so the error lands on the
        // old-password field.
        fill(form, "12345", "newsecret", "newsecret");
        assertEquals(main.getString(R.string.v_password_must_be_at_least_six_char_long),
                error(form, R.id.fragment_change_password_ti_old_password));
        // The confirmation differs only in the case of its last letter, so the comparison is
        // case-sensitive.
        fill(form, "secret123", "newsecret", "newsecreT");
        assertEquals(main.getString(R.string.v_password_and_confirm_password_does_not_match),
                error(form, R.id.fragment_change_password_ti_confirm_password));
        fill(form, "wrong123", "newsecret", "newsecret");
        assertSnackbar("Old password is incorrect", main);
        assertTrue(top() instanceof ChangePasswordFragment);
        // After the refusals the old password still logs in.
        assertEquals(200, post("user/login", "email=driver@example.com&password=secret123"));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        click(open(R.string.setting), R.id.tv_share_app);
        Intent chooser = AccountTest.nextScreen(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.welvonex"));
    }

    /**
     * Opens settings, taps the given row, and checks that the CMS page loads the backend's
     * pages/<page> URL and shows the row's title.
     */
    private void assertPage(int row, int title, String page) {
        click(open(R.string.setting), row);
        View view = await(CMSWebViewFragment.class).getView();
        WebView web = (WebView) view.findViewById(R.id.web_view_cms);
        // The URL is loaded after the page appears, so the test waits for it before comparing.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.server.baseUrl() + "pages/" + page, shadowOf(web).getLastLoadedUrl());
        assertEquals(main.getString(title), text(view, R.id.title));
        // A tapped link opens in the same view.
        TestSupport.tapLink(web, backend.server.baseUrl() + "pages/terms");
    }

    @Test
    public void aboutUsAndContactUsLoadTheServersPages() {
        assertPage(R.id.tv_about_us, R.string.about_us, "about");
        // Back returns to settings before the second page is opened.
        main.onBackPressed();
        assertTrue(top() instanceof SettingFragment);
        assertPage(R.id.tv_contact_us, R.string.contact_us, "contact");
    }

    @Test
    public void feedbackNeedsSubjectAndCommentAndReachesTheSuccessScreen() {
        View form = open(R.string.leave_feedback);
        assertTrue(top() instanceof FeedBackFragment);
        click(form, R.id.leave_feedback_tv_submit);
        assertSnackbar(main.getString(R.string.v_subject), main);
        type(form, R.id.leave_feedback_et_subject, "Slow pump");
        click(form, R.id.leave_feedback_tv_submit);
        assertSnackbar(main.getString(R.string.v_comment), main);
        type(form, R.id.leave_feedback_et_write_comment, "Pump 3 at Ruwi is very slow.");
        click(form, R.id.leave_feedback_tv_submit);
        await(FeedbackSuccessFragment.class);
    }
}
