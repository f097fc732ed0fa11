/*
 * Robolectric tests of the fuel-station map on MainActivity's Home screen and the screens reached
 * from it, run against the replacement backend. Every test first calls openHome, directly or
 * through openHomeAtCentre or openStationOne, which sets the controller, main and map fields that
 * all other helpers read. Tests then tap markers, the station panel, the results sheet, the filter
 * and search dialogs and the drawer, and check marker counts, texts and started intents. Answers
 * that arrive on other threads are awaited with TestSupport.waitUntil, which keeps running the
 * main looper. get() calls the backend directly over HTTP, both to seed reviews before a screen
 * opens and to check what a screen stored.
 */
package com.welvonex;

import static com.welvonex.TestSupport.snackbars;
import static com.welvonex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.fragment.DrawPathFragment;
import com.welvonex.ui.fragment.FeedbackSuccessFragment;
import com.welvonex.ui.fragment.FuelStationFeedbackFragment;
import com.welvonex.ui.fragment.FuelStationRateAndReviewFragment;
import com.welvonex.ui.fragment.FuelStationRatingFragment;
import com.welvonex.ui.fragment.HomeFragment;
import com.welvonex.ui.fragment.LocationSearchDialogFrag;
import com.welvonex.ui.fragment.PetrostationDetailFragment;
import com.welvonex.ui.fragment.RateAndReviewSuccessFragment;
import com.welvonex.util.GpsChecker;
import com.welvonex.webservice.rxJava.ApiService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 10-20: the fuel stations on the Home map and the screens they lead to, with the rules they
 * rest on (the filter ids joined, the radius, paging's is_last, an unknown position).
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    /**
     * Both permissions are granted together, either up front in openHome or later in job10 after
     * the activity has asked for them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Gives each test a fresh server and a signed-out start, and drains the main looper after the
     * test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Kept so a test can drive the lifecycle further, as job10 does when it destroys the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Null until the map fragment's callback has run; openHome waits for it before returning.
     */
    private GoogleMap map;

    /** Puts the device at the position, with location on, and opens Home (MainActivity's first screen). */
    private void openHome(double latitude, double longitude, boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        if (granted) {
            // Granting before the activity is built means Home sees the permission from its first
            // start; when it is not granted, the activity's request stays pending, and job10 reads
            // it back.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // This fix, at the given position, becomes the GPS provider's last known location, so it
        // is the device position Home reads.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // setup() runs create, start, resume and visible, so Home is already attached when its map
        // fragment is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((SupportMapFragment) home().getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map = m);
        // getMapAsync answers through the main looper, which waitUntil idles on each pass.
        TestSupport.waitUntil(() -> map != null);
    }

    /** Home with the device at the default centre, where station 1 is the nearest. */
    private void openHomeAtCentre() {
        openHome(23.614, 58.545, true);
        // The first marker is the device's own position (job10 checks its title), so more than one
        // marker means the stations' answer has been drawn.
        TestSupport.waitUntil(() -> map.getMarkers().size() > 1);
    }

    /** Taps station 1's marker, then its panel, and waits for the station's detail. */
    private void openStationOne() {
        openHomeAtCentre();
        // 23.612, 58.555 is station 1, "Al Hamriya Station" in job10's panel.
        map.performMarkerClick(markerAt(23.612, 58.555));
        view(R.id.ll_station_detail).performClick();
        // The fragment appears before its data arrives; waiting for ll_station_content to show as
        // well makes sure the server's answer has been bound.
        TestSupport.waitUntil(() -> top() instanceof PetrostationDetailFragment
                && topView(R.id.ll_station_content).getVisibility() == View.VISIBLE);
    }

    private HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** The screen on top; Home stays below the screens it opens. */
    private Fragment top() {
        // TestSupport.top idles the looper first, so transactions posted by the last tap are
        // committed before the container is read.
        return TestSupport.top(main);
    }

    private View topView(int id) {
        return top().getView().findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as fragment transactions and dialog showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickOnTop(int id) {
        click(topView(id));
    }

    private Marker markerAt(double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            // Exact double equality, so the coordinates here must match those the app puts on its
            // markers.
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                return marker;
            }
        }
        // An AssertionError rather than null, so a missing station fails with its position in the
        // message.
        throw new AssertionError("no marker at " + latitude + "," + longitude);
    }

    /** The row at the position, laid out the way the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled, measured at 1080 wide by at most 1920 tall and laid out first. Laying out a
        // list's last row also lets the list react to it, which is how job18 triggers paging with
        // row(reviews, 9).
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The box the user typed into keeps the focus (Robolectric leaves the focus to the test). */
    private void typeOnTop(int id, String text) {
        ((TextView) topView(id)).setText(text);
        // Set after the text, so the box just filled is the activity's current focus.
        shadowOf(main).setCurrentFocus(topView(id));
    }

    private LocationSearchDialogFrag openSearch() {
        // The search dialog is shown as a child of Home, which is why it is found in Home's child
        // fragment manager by its TAG.
        click(view(R.id.ll_enter_location));
        LocationSearchDialogFrag search = (LocationSearchDialogFrag) home().getChildFragmentManager()
                .findFragmentByTag(LocationSearchDialogFrag.TAG);
        RecyclerView stations = search.getView().findViewById(R.id.rv_location);
        // The station list's adapter is only set once the first answer arrives.
        TestSupport.waitUntil(() -> stations.getAdapter() != null);
        return search;
    }

    /** Opens the filter dialog, ticks the rows of its three lists and picks the radius option, if any. */
    private Dialog filter(int[] facilities, int[] products, int[] services, int radiusOption) {
        click(view(R.id.iv_toolbar_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        // rows[i] holds the zero-based positions to tick in lists[i]: facilities, then products,
        // then services.
        int[][] rows = {facilities, products, services};
        int[] lists = {R.id.rv_facilities, R.id.rv_product, R.id.rv_service};
        for (int i = 0; i < lists.length; i++) {
            for (int position : rows[i]) {
                // Each row is ticked through its own cb_service box; in job12 facility positions 0
                // and 4 stand for ids 1 and 5.
                row(filter.findViewById(lists[i]), position).findViewById(R.id.cb_service).performClick();
            }
        }
        // A negative option leaves the radius alone; the dialog's default shows "5Km" in job12.
        if (radiusOption >= 0) {
            filter.findViewById(R.id.ll_location).performClick();
            AlertDialog distances = (AlertDialog) ShadowDialog.getLatestDialog();
            // Ten radius options; option 9 is the last, shown as "50 km".
            assertEquals(10, distances.getListView().getCount());
            distances.getListView().performItemClick(null, radiusOption, radiusOption);
        }
        // The dialog is returned after Apply so the caller can still read its tv_location text.
        filter.findViewById(R.id.tv_apply).performClick();
        return filter;
    }

    private String get(String pathAndQuery) throws Exception {
        // pathAndQuery is appended as it stands, with no leading slash in any call here.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.server.baseUrl() + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole body as UTF-8; seeding calls ignore it, while job17 searches it for
            // a review count.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void job10StationsAroundMeAfterThePermissionAsGuest() throws Exception {
        // Not granted, so MainActivity asks for location and the request is left pending for this
        // test to answer.
        openHome(23.614, 58.545, false);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        click(view(R.id.fab)); // reset while allowed but with no location client built yet
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so both permissions are
        // reported granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        TestSupport.waitUntil(() -> map.getMarkers().size() > 1);
        // 7 markers: the device's marker plus six stations, the same six rows the results sheet
        // lists in job13.
        assertEquals(7, map.getMarkers().size());
        assertEquals(main.getString(R.string.my_position), map.getMarkers().get(0).getTitle());
        map.performMarkerClick(markerAt(23.612, 58.555));
        assertEquals(View.VISIBLE, view(R.id.ll_station_detail).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fab_car).getVisibility());
        assertEquals("Al Hamriya Station", text(main, R.id.tv_station_detail_name));
        assertEquals("2 reviews", text(main, R.id.tv_station_detail_reviews));
        // At 1.0 km (job13's distance for this station) the estimate rounds to one minute.
        assertEquals("00 h 01 min", text(main, R.id.tv_station_detail_estimated_time));
        // A tap anywhere on the map outside a marker hides the station panel again.
        map.performMapClick(map.getCameraTarget());
        assertEquals(View.GONE, view(R.id.ll_station_detail).getVisibility());
    }

    @Test
    public void job10NoStationAroundShowsNoData() throws Exception {
        // 21.0, 57.0 lies away from every station, so the search comes back empty.
        openHome(21.0, 57.0, true);
        TestSupport.waitUntil(() -> snackbars(main).contains(main.getString(R.string.no_data)));
        // Only the device's own marker remains.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void job10HomeStopsItsLocationUpdatesWhenDestroyed() {
        openHomeAtCentre();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // GpsChecker listeners are excluded here, so this proves Home registered a listener of its
        // own; after destroy the list must be empty, GpsChecker listeners included.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().stream().anyMatch(l -> !(l instanceof GpsChecker)));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void job11SearchPagesMadeAgainKeepTheirLists() throws Exception {
        openHomeAtCentre();
        LocationSearchDialogFrag search = openSearch();
        TestSupport.waitUntil(() -> ((RecyclerView) search.getView().findViewById(R.id.rv_region)).getAdapter() != null);
        // The pages' views are made again while the pages themselves stay.
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            search.getChildFragmentManager().beginTransaction().detach(page).commitNow();
            search.getChildFragmentManager().beginTransaction().attach(page).commitNow();
        }
        RecyclerView stations = search.getView().findViewById(R.id.rv_location);
        RecyclerView regions = search.getView().findViewById(R.id.rv_region);
        TestSupport.waitUntil(() -> stations.getAdapter() != null && regions.getAdapter() != null);
        // 12 stations and 5 regions, the same counts the search shows when first opened.
        assertEquals(12, stations.getAdapter().getItemCount());
        assertEquals(5, regions.getAdapter().getItemCount());
    }

    @Test
    public void job11SearchByStationRegionKeywordAndClear() throws Exception {
        openHomeAtCentre();
        LocationSearchDialogFrag search = openSearch();
        RecyclerView stations = search.getView().findViewById(R.id.rv_location);
        TestSupport.waitUntil(() -> stations.getAdapter().getItemCount() == 12);
        // Station row 1 is "Darsait Station", whose marker is at 23.618, 58.535.
        click(row(stations, 1));
        click(search.getView().findViewById(R.id.tv_apply));
        // 2 markers: the device's plus the one picked station.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals("Darsait Station", text(main, R.id.tvSelectedLocation));
        markerAt(23.618, 58.535);

        search = openSearch();
        RecyclerView regions = search.getView().findViewById(R.id.rv_region);
        TestSupport.waitUntil(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() == 5);
        // Region row 1 is Muttrah; its answer draws 4 markers, the device's plus three stations.
        click(row(regions, 1));
        click(search.getView().findViewById(R.id.tv_apply));
        TestSupport.waitUntil(() -> map.getMarkers().size() == 4);
        assertEquals("Muttrah", text(main, R.id.tvSelectedLocation));

        search = openSearch();
        ((TextView) search.getView().findViewById(R.id.etLocationSearch)).setText("corniche");
        click(search.getView().findViewById(R.id.tv_apply));
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals("corniche", text(main, R.id.tvSelectedLocation));
        markerAt(23.615, 58.565);

        // Clear drops the pick; Apply then searches around the device again.
        search = openSearch();
        // A station is picked first so Clear has a pick to drop.
        click(row(search.getView().findViewById(R.id.rv_location), 0));
        click(search.getView().findViewById(R.id.clear));
        click(search.getView().findViewById(R.id.tv_apply));
        // Back to the full 7 markers of a plain search around the device.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 7);
    }

    @Test
    public void job12FilterJoinsTheIdsOfEachListAndAppliesTheRadius() throws Exception {
        openHomeAtCentre();
        // Car wash and Cafe (facility_ids "1,5"), Diesel (product_ids "3"), Tyre service
        // (service_ids "2"), within the 5 km shown: station 3 only.
        Dialog filter = filter(new int[]{0, 4}, new int[]{2}, new int[]{1}, -1);
        assertEquals("5Km", text(filter.getWindow().getDecorView(), R.id.tv_location));
        // 2 markers: the device's plus station 3 at 23.599, 58.545.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        markerAt(23.599, 58.545);
        // A ticked row reused for an option not ticked shows that option's own state.
        RecyclerView facilities = filter.findViewById(R.id.rv_facilities);
        // The holder for position 0 is ticked; binding it to position 1 must clear the box rather
        // than keep the old tick.
        RecyclerView.ViewHolder reused = facilities.getChildViewHolder(row(facilities, 0));
        facilities.getAdapter().bindViewHolder(reused, 1);
        assertFalse(((CompoundButton) reused.itemView.findViewById(R.id.cb_service)).isChecked());
        // The same ticks within the last radius, max_km: stations 3 and 12.
        filter = filter(new int[0], new int[0], new int[0], 9);
        assertEquals("50 km", text(filter.getWindow().getDecorView(), R.id.tv_location));
        // 3 markers: the device's plus stations 3 and 12, at 23.599, 58.545 and 23.618, 58.25.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 3);
        markerAt(23.599, 58.545);
        markerAt(23.618, 58.25);
    }

    @Test
    public void job12TwoFilterListsStayAfterAClearedSearch() throws Exception {
        openHomeAtCentre();
        // Car wash (facility 1) and Diesel (product 3) within 5 km: stations 1, 3 and 6.
        filter(new int[]{0}, new int[]{2}, new int[0], -1);
        // 4 markers: the device's plus stations 1, 3 and 6.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 4);
        LocationSearchDialogFrag search = openSearch();
        ((TextView) search.getView().findViewById(R.id.etLocationSearch)).setText("corniche");
        click(search.getView().findViewById(R.id.tv_apply));
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        search = openSearch();
        click(search.getView().findViewById(R.id.clear));
        click(search.getView().findViewById(R.id.tv_apply));
        // Waits for the keyword result to be replaced before asserting, so the check cannot pass
        // on the old map.
        TestSupport.waitUntil(() -> map.getMarkers().size() != 2);
        // 4 again, not the unfiltered 7: clearing the search keeps the facility and product
        // filters.
        assertEquals(4, map.getMarkers().size());
    }

    @Test
    public void job13ListOfResultsLeadsToDetailAndRoute() throws Exception {
        openHomeAtCentre();
        click(view(R.id.fabBottomshit));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.rv_list_results);
        // 6 rows: the stations without the device's own marker.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Al Hamriya Station", text(first, R.id.tv_station_detail_name));
        assertEquals("1.0 km", text(first, R.id.tv_station_detail_distance));
        assertEquals("00 h 01 min", text(first, R.id.tv_station_detail_estimated_time));
        // A row's ll_location opens the route screen; tapping the row itself, below, opens the
        // station's detail.
        click(row(list, 1).findViewById(R.id.ll_location));
        assertTrue(top() instanceof DrawPathFragment);

        // Back pops the route screen, leaving Home on top so the sheet can be opened again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(view(R.id.fabBottomshit));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_results), 0));
        TestSupport.waitUntil(() -> top() instanceof PetrostationDetailFragment
                && topView(R.id.ll_station_content).getVisibility() == View.VISIBLE);
        assertEquals("Al Hamriya Station", text(top().getView(), R.id.fragment_petrostation_tv_name));
    }

    @Test
    public void job14CallFromThePanelAndTheList() throws Exception {
        openHomeAtCentre();
        // 23.618, 58.535 is Darsait Station, whose number is 24700102.
        map.performMarkerClick(markerAt(23.618, 58.535));
        click(view(R.id.iv_call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialler with the number, so no call permission is
        // involved.
        assertEquals("tel:24700102", dial.getData().toString());
        click(view(R.id.fabBottomshit));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_results), 2).findViewById(R.id.ll_call));
        // List row 2 dials 24700103, a different station from the panel's.
        assertEquals("tel:24700103", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void job15RouteFromThePanelFollowsTheDirections() throws Exception {
        openHomeAtCentre();
        map.performMarkerClick(markerAt(23.612, 58.555));
        click(view(R.id.fab_car));
        assertTrue(top() instanceof DrawPathFragment);
        GoogleMap[] route = new GoogleMap[1];
        ((SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map_draw_path))
                .getMapAsync(m -> route[0] = m);
        // The route is drawn once its answer arrives, so this waits for exactly one polyline.
        TestSupport.waitUntil(() -> route[0] != null && route[0].getPolylines().size() == 1);
        // Two markers on the route map: the device and the station.
        assertEquals(2, route[0].getMarkers().size());
        // The replacement's route: along the device's parallel, then along the station's meridian.
        List<LatLng> points = route[0].getPolylines().get(0).getPoints();
        // Worked example: the route starts at the device (23.614, 58.545), turns at (23.614,
        // 58.555) and ends at station 1 (23.612, 58.555).
        assertEquals(new LatLng(23.614, 58.545), points.get(0));
        assertEquals(new LatLng(23.614, 58.555), points.get(1));
        assertEquals(new LatLng(23.612, 58.555), points.get(points.size() - 1));
    }

    @Test
    public void job16DetailFromThePanelShowsServicesAndCalls() throws Exception {
        openStationOne();
        assertEquals("Al Hamriya Station", text(top().getView(), R.id.fragment_petrostation_tv_name));
        assertEquals("2 reviews", text(top().getView(), R.id.fragment_petrostation_tv_reviews));
        RecyclerView services = (RecyclerView) topView(R.id.rv_services);
        // Station 1 offers two services, the first being "Oil change".
        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals("Oil change", text(row(services, 0), R.id.tv_name));
        clickOnTop(R.id.tv_action_call);
        assertEquals("tel:24700101", shadowOf(main).getNextStartedActivity().getData().toString());
        clickOnTop(R.id.tv_action_route);
        assertTrue(top() instanceof DrawPathFragment);
    }

    @Test
    public void job17RateAndReviewRefusesZeroStars() throws Exception {
        TestSupport.signInAsDriver();
        openStationOne();
        clickOnTop(R.id.tv_action_rate);
        assertTrue(top() instanceof FuelStationRatingFragment);
        // Submitting with zero stars must show v_rate and leave the rating screen on top.
        clickOnTop(R.id.fragment_fuel_station_rating_tv_submit);
        assertTrue(snackbars(main).contains(main.getString(R.string.v_rate)));
        assertTrue(top() instanceof FuelStationRatingFragment);
        // Stars only: the review box is never touched, so nothing has the focus.
        ((RatingBar) topView(R.id.fragment_fuel_station_rating_ratingbar)).setRating(4f);
        clickOnTop(R.id.fragment_fuel_station_rating_tv_submit);
        TestSupport.waitUntil(() -> top() instanceof RateAndReviewSuccessFragment);
        // Asks the backend directly: station 1 had 2 reviews in job10, so "3 reviews" shows the
        // rating was stored.
        assertTrue(get("feelingstation/getreviews?userid=1&fuel_station_id=1").contains("3 reviews"));
        // Dismissing the success screen goes back to Home, not to the station's detail.
        clickOnTop(R.id.tv_password_changed_ok);
        assertTrue(top() instanceof HomeFragment);
    }

    /** Signed in, ten more reviews of station 1 by user 3, and the station's reviews open. */
    private void openReviewsWithTenMore() throws Exception {
        TestSupport.signInAsDriver();
        // Ten seeded reviews on top of station 1's two make 12, that is a full first page of 10
        // plus a second page of 2.
        for (int i = 1; i <= 10; i++) {
            get("feelingstation/givereview?userid=3&fuel_station_id=1&rate=3&review=Visit+" + i);
        }
        openStationOne();
        clickOnTop(R.id.tv_action_reviews);
    }

    @Test
    public void job18ReviewsOfTheStationPageUntilIsLast() throws Exception {
        openReviewsWithTenMore();
        assertTrue(top() instanceof FuelStationRateAndReviewFragment);
        RecyclerView reviews = (RecyclerView) topView(R.id.fragment_rate_and_review_rv);
        // The first page has at least 10 rows; more would mean a loading row is already shown.
        TestSupport.waitUntil(() -> reviews.getAdapter().getItemCount() >= 10);
        assertEquals("Al Hamriya Station", text(row(reviews, 0), R.id.item_rate_review_tv_name));
        // is_last "N" on the first page: scrolling to its end loads the second page ...
        row(reviews, 9);
        // 12 = 10 from the first page + 2 from the second.
        TestSupport.waitUntil(() -> reviews.getAdapter().getItemCount() == 12);
        // ... whose is_last "Y" ends the paging: no loading row is added any more.
        row(reviews, 11);
        // Laying out the last row again must not add a loading row or ask for another page.
        assertEquals(12, reviews.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) {
            // The review is found by its text rather than by position.
            if (text(row(reviews, i), R.id.item_rate_review_tv_review).equals("Friendly staff.")) {
                // Both sides use dd-MM-yyyy in the JVM's default time zone, compared with the
                // first ten characters of the row's time text.
                assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(1794009600000L)),
                        text(row(reviews, i), R.id.item_rate_review_tv_time).substring(0, 10));
                return;
            }
        }
        throw new AssertionError("review of user 3 missing");
    }

    /** Scrolls to the end of the first page while the server cannot be reached, then makes the screen's view again. */
    private void failPageThenMakeViewAgain(RecyclerView reviews) {
        TestSupport.waitUntil(() -> reviews.getAdapter().getItemCount() >= 10);
        // Nothing listens on port 1 of the loopback address, so the next page request fails.
        ApiService.setBaseUrl("http://127.0.0.1:1/");
        row(reviews, 9);
        // 11 = the 10 rows plus the loading row, added as soon as the end is reached.
        assertEquals(11, reviews.getAdapter().getItemCount());
        // The failed page's loading row goes again.
        TestSupport.waitUntil(() -> reviews.getAdapter().getItemCount() == 10);
        // The server is restored before the view is rebuilt, so the fresh view's first page can
        // load.
        ApiService.setBaseUrl(backend.server.baseUrl());
        Fragment screen = top();
        // Detach and attach rebuild the fragment's view while keeping the fragment, as happens
        // when a screen's view is made again.
        main.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        // Read again because the old RecyclerView belongs to the discarded view.
        RecyclerView again = (RecyclerView) topView(R.id.fragment_rate_and_review_rv);
        // The new view starts over from the first page.
        TestSupport.waitUntil(() -> again.getAdapter().getItemCount() >= 10);
    }

    @Test
    public void job18AFailedPageAndAViewMadeAgain() throws Exception {
        openReviewsWithTenMore();
        failPageThenMakeViewAgain((RecyclerView) topView(R.id.fragment_rate_and_review_rv));
    }

    @Test
    public void job19FeedbackNeedsSubjectAndComment() throws Exception {
        TestSupport.signInAsDriver();
        openStationOne();
        clickOnTop(R.id.tv_action_feedback);
        assertTrue(top() instanceof FuelStationFeedbackFragment);
        assertEquals("Al Hamriya Station", text(top().getView(), R.id.fragment_fuel_station_feedback_tv_name));
        clickOnTop(R.id.fragment_fuel_station_feedback_tv_submit);
        // Both fields are checked in order: subject first, then comment.
        assertTrue(snackbars(main).contains(main.getString(R.string.v_subject)));
        typeOnTop(R.id.fragment_fuel_station_feedback_et_subject, "Queue");
        clickOnTop(R.id.fragment_fuel_station_feedback_tv_submit);
        assertTrue(snackbars(main).contains(main.getString(R.string.v_comment)));
        typeOnTop(R.id.fragment_fuel_station_feedback_et_comment, "Only one pump works");
        clickOnTop(R.id.fragment_fuel_station_feedback_tv_submit);
        TestSupport.waitUntil(() -> top() instanceof FeedbackSuccessFragment);
    }

    @Test
    public void job20MyReviews() throws Exception {
        TestSupport.signInAsDriver();
        openHomeAtCentre();
        // Opens the drawer row whose title is the my_reviews string.
        TestSupport.drawer(main, R.string.my_reviews);
        RecyclerView reviews = (RecyclerView) topView(R.id.fragment_rate_and_review_rv);
        // User 1 has three reviews; the newest, at row 0, is of Darsait Station.
        TestSupport.waitUntil(() -> reviews.getAdapter().getItemCount() == 3);
        View newest = row(reviews, 0);
        assertEquals("Darsait Station", text(newest, R.id.item_rate_review_tv_name));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(1796774400000L)),
                text(newest, R.id.item_rate_review_tv_time).substring(0, 10));
    }

    @Test
    public void job20MyReviewsAFailedPageAndAViewMadeAgain() throws Exception {
        TestSupport.signInAsDriver();
        // Nine more reviews by user 1 on top of three make 12, more than the 10 of a first page,
        // so scrolling to row 9 asks for a second page.
        for (int i = 1; i <= 9; i++) {
            get("feelingstation/givereview?userid=1&fuel_station_id=2&rate=4&review=Visit+" + i);
        }
        openHomeAtCentre();
        TestSupport.drawer(main, R.string.my_reviews);
        failPageThenMakeViewAgain((RecyclerView) topView(R.id.fragment_rate_and_review_rv));
    }

    @Test
    public void unknownPositionShowsNoDistanceOrTime() throws Exception {
        openHome(23.614, 58.545, false);
        // Location is not granted; the user searches by keyword.
        LocationSearchDialogFrag search = openSearch();
        ((TextView) search.getView().findViewById(R.id.etLocationSearch)).setText("ruwi");
        click(search.getView().findViewById(R.id.tv_apply));
        // Waits for the keyword's answer to be drawn before opening the results sheet.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        click(view(R.id.fabBottomshit));
        View row = row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_results), 0);
        // With no known device position, the distance shows "- km" and the time "-" instead of
        // values such as "1.0 km" and "00 h 01 min".
        assertEquals("- km", text(row, R.id.tv_station_detail_distance));
        assertEquals("-", text(row, R.id.tv_station_detail_estimated_time));
    }
}
