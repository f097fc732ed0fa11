/*
 * Robolectric tests cover notifications and pushes: paging and clearing the notification list in
 * MainActivity, turning push data into a posted notification whose tap opens a screen chosen by
 * its type, sending the push token to the backend, and the location ping service. Each test starts
 * with fine location granted and a local backend. A push runs by building the messaging service
 * with the intent FirebaseMessaging.deliver makes, and a token refresh by building the instance-ID
 * listener service with the intent that getToken started, so the app's own service code runs
 * inside the test. Signing in or out before each step decides what the services send and show.
 */
package com.welvonex;

import static com.welvonex.TestSupport.text;
import static com.welvonex.TestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welvonex.fcm.MyFirebaseMessagingService;
import com.welvonex.fcm.MyInstanceIDListenerService;
import com.welvonex.service.PingService;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.fragment.HomeFragment;
import com.welvonex.ui.fragment.MyProfileFragment;
import com.welvonex.ui.fragment.NotificationFragment;
import com.welvonex.ui.fragment.SettingFragment;
import com.welvonex.util.AppPreferences;
import com.welvonex.util.GpsChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 49-52: the notification list, a push and its target, the push token and the ping. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * The local server the screens and services talk to.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Application app;

    @Before
    public void grantLocation() {
        // Held in a field so helpers can reach its services and preferences.
        app = RuntimeEnvironment.getApplication();
        // Granted before every test so the main screen and the ping can read the location.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A plain start of MainActivity, closing the launch advertisement once it shows. */
    private MainActivity startMain() {
        // Built fresh with setup, so it reads the saved user and starts its launch work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the launch advertisement dialog with its cancel button has shown, then
        // closes it so it does not cover later steps.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();
        return main;
    }

    private static void layout(View view) {
        // Measure specs of 0 are UNSPECIFIED; laying out at a fixed 480 by 800 gives the list a
        // size, so it binds the rows in view.
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
    }

    /** The list of the NotificationFragment on top, once its first page has been handled. */
    private static RecyclerView notificationList(MainActivity main) {
        // The fragment is swapped in after the drawer tap, so the test waits for it.
        TestSupport.waitUntil(() -> top(main) instanceof NotificationFragment);
        RecyclerView list = (RecyclerView) top(main).getView().findViewById(R.id.rv_notification);
        // The first page has been handled once it brought rows or showed the no-records view.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0
                || top(main).getView().findViewById(R.id.no_records).getVisibility() == View.VISIBLE);
        layout(list);
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        // Throws when the row is not bound; callers scroll and lay out the list first.
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.notification_title);
    }

    private String pref(String key) {
        // Reads preferences fresh each time, so it sees what the services wrote.
        return new AppPreferences(app).getString(key);
    }

    /** Runs the messaging service on a push with the server's data keys; returns what it posted. */
    private List<Notification> receivePush(String type) {
        Map<String, String> data = new HashMap<>();
        // The keys are those the messaging service reads: text, type and target_id.
        data.put("text", "Al Hamriya Station fuel station 0.1 km away");
        data.put("type", type);
        data.put("target_id", "1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first leaves only this push's notifications in the returned list.
        manager.cancelAll();
        Intent push = FirebaseMessaging.deliver(app, data);
        // startCommand runs the service's handling of the push on the calling thread.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the notification: the screen it opens. */
    private static MainActivity open(Notification notification) {
        // getSavedIntent gives the intent inside the notification's PendingIntent; starting
        // MainActivity with it is what a tap does.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> top(main) != null);
        return main;
    }

    /** The first token of this install (as login asks for it): the refresh event it starts. */
    private Intent newToken() {
        // On the install's first call, getToken starts the refresh service; the intent is taken
        // from the started-service queue.
        FirebaseInstanceId.getInstance().getToken();
        return shadowOf(app).getNextStartedService();
    }

    private static void refreshed(Intent event) {
        // Runs the listener service on the refresh event, where the app decides whether to send
        // the token.
        Robolectric.buildService(MyInstanceIDListenerService.class, event).create().startCommand(0, 1);
    }

    @Test
    public void notificationsPageFromTheDrawerAndClearFromSettings() throws Exception {
        TestSupport.signInAsDriver();
        MainActivity main = startMain();
        TestSupport.drawer(main, R.string.notification);
        RecyclerView list = notificationList(main);
        // The first page has 10 notifications, newest at the top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Al Mawaleh Station fuel station 2.4 km away", rowText(list, 0));
        list.scrollToPosition(9);
        layout(list);
        // Binding row 9 asks for page two, which brings two more.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        layout(list);
        assertEquals("Al Hamriya Station fuel station 1.2 km away", rowText(list, 11));
        assertEquals(12, list.getAdapter().getItemCount());

        // Back from the list returns to the home fragment.
        main.onBackPressed();
        TestSupport.waitUntil(() -> top(main) instanceof HomeFragment);
        TestSupport.drawer(main, R.string.setting);
        TestSupport.waitUntil(() -> top(main) instanceof SettingFragment);
        main.findViewById(R.id.tv_notification).performClick();
        // The same list also opens from settings.
        RecyclerView cleared = notificationList(main);
        // Clear all empties the list.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_clear_all));
        TestSupport.waitUntil(() -> cleared.getAdapter().getItemCount() == 0);

        main.onBackPressed();
        TestSupport.waitUntil(() -> top(main) instanceof SettingFragment);
        main.findViewById(R.id.tv_notification).performClick();
        // Reopened, the list loads none and shows the no-records view, so the clear held.
        assertEquals(0, notificationList(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, top(main).getView().findViewById(R.id.no_records).getVisibility());
    }

    @Test
    public void pushWhileSignedInShowsNotificationThatOpensHomeWithoutAd() throws Exception {
        TestSupport.signInAsDriver();
        List<Notification> shown = receivePush("notification_near_by_station");
        // A signed-in user's push posts one notification with the push text as content.
        assertEquals(1, shown.size());
        assertEquals("Al Hamriya Station fuel station 0.1 km away", shadowOf(shown.get(0)).getContentText());
        MainActivity fromPush = open(shown.get(0));
        assertTrue(top(fromPush) instanceof HomeFragment);
        // Opened from the push, home sits on a one-entry back stack.
        assertEquals(1, fromPush.getSupportFragmentManager().getBackStackEntryCount());
        // A plain start after it shows the one advertisement dialog of the two starts.
        startMain();
        // Counts dialogs with a cancel button among all shown so far; one means the push's start
        // showed no advertisement.
        int ads = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            ads += dialog.findViewById(R.id.iv_cancel) != null ? 1 : 0;
        }
        assertEquals(1, ads);
    }

    @Test
    public void pushTypeChoosesTheScreenAndNeedsSignIn() throws Exception {
        // Signed out, a push posts no notification.
        assertTrue(receivePush("notification_near_by_station").isEmpty());
        TestSupport.signInAsDriver();
        // notification_expire opens the profile, while offer, like the near-station type, opens
        // home.
        assertTrue(top(open(receivePush("notification_expire").get(0))) instanceof MyProfileFragment);
        assertTrue(top(open(receivePush("offer").get(0))) instanceof HomeFragment);
    }

    @Test
    public void tokenIsSentOnlySignedInAndKeptWhenRefused() throws Exception {
        Intent event = newToken();
        // As a guest, the refresh sends nothing and leaves the flag empty.
        refreshed(event);
        assertEquals("", pref("isTokenRegistered"));
        TestSupport.signInAsDriver();
        refreshed(event);
        // Signed in, the same event registers the token and the flag becomes "true".
        TestSupport.waitUntil(() -> pref("isTokenRegistered").equals("true"));
        // Had the guest's refresh been sent, the server's refusal would have kept the token.
        assertEquals("", pref("deviceId"));
        // A user the server does not know: the answer is an error.
        new AppPreferences(app).saveUser(new JSONObject("{\"id\":99,\"email_verified\":\"Y\"}"));
        // User 99 is unknown to the server, so registration fails: the flag becomes "false" and
        // the token is kept in deviceId.
        refreshed(event);
        TestSupport.waitUntil(() -> pref("isTokenRegistered").equals("false"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref("deviceId"));
    }

    @Test
    public void pingStartsWithGpsOnAndReportsThePositionAndTheServerPushes() throws Exception {
        // Registering the token first lets the server's push reach this device later.
        TestSupport.signInAsDriver();
        refreshed(newToken());
        TestSupport.waitUntil(() -> pref("isTokenRegistered").equals("true"));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the main screen starts no ping service.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startMain();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startMain();
        // With GPS on, the next started service is the ping.
        Intent ping = shadowOf(app).getNextStartedService();
        assertEquals(PingService.class.getName(), ping.getComponent().getClassName());
        // Recorded before the service starts so the count after destroy can be compared to it.
        int listening = shadowOf(locationManager).getLocationUpdateListeners().size();
        ServiceController<PingService> service = Robolectric.buildService(PingService.class, ping).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.612);
        here.setLongitude(58.556);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is what the ping reports to the server.
        shadowOf(locationManager).simulateLocation(here);
        Intent[] push = new Intent[1];
        // The server's answer comes back as a push; deliver starts the messaging service with its
        // data, so its intent is read from the started services.
        TestSupport.waitUntil(() -> (push[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("Al Hamriya Station fuel station 0.1 km away", push[0].getStringExtra("text"));
        assertEquals("notification_near_by_station", push[0].getStringExtra("type"));
        // A second start (as a sticky restart) keeps the one client; destroying releases its updates.
        service.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        service.destroy();
        assertEquals(listening, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void mainsPositionCheckerGivesTheNetworkFixAndStopsListeningWhenMainIsDestroyed() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network fix is set before the main screen starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen registers a GpsChecker for location updates and removes it when
        // destroyed.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof GpsChecker));
        main.destroy();
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof GpsChecker));
        // A new GpsChecker reports the last network fix, latitude 23.6.
        assertEquals(23.6, new GpsChecker(app).getLocation().getLatitude(), 0);
    }
}
