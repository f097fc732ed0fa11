/*
 * Exercises the vehicle screens end to end under Robolectric, acting on views the way taps would
 * and checking both what the screen shows and what VehicleDatabase holds. Each test seeds rows
 * straight into the database, then builds a fresh MainActivity and goes through the drawer to the
 * vehicle list, so the list reads the seeded data when it is created. The helpers lay out a
 * RecyclerView to read its rows, trigger toolbar menu items, answer the latest dialog and set date
 * pickers. Each of those helpers idles the main looper so posted work, such as fragment changes
 * and list refreshes, has run before anything is asserted. The Zone rule fixes the default zone,
 * so a day counted by inDays lands on the same calendar day that pick sets.
 */
package com.welvonex;

import static com.welvonex.TestSupport.error;
import static com.welvonex.TestSupport.text;
import static com.welvonex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welvonex.database.VehicleDatabase;
import com.welvonex.model.Notification2;
import com.welvonex.model.Vehicle;
import com.welvonex.ui.activity.LoginActivity;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.fragment.AddVehicleFragment;
import com.welvonex.ui.fragment.EditVehicleFragment;
import com.welvonex.ui.fragment.MilageCalculatorFragment;
import com.welvonex.ui.fragment.MilageListFragment;
import com.welvonex.ui.fragment.VehicleListFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 27-33 through MainActivity's drawer "My Vehicles", signed in as the seeded driver (user 1). */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /**
     * Holds the stub backend used at sign-in; the licence test stops its server and starts it
     * again on rewritten data.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Whole days from now stay whole days, whatever the machine's zone and its DST dates. */
    @Rule
    public final TestSupport.Zone zone = new TestSupport.Zone("UTC");

    /**
     * Replaced by every openMyVehicles call and by the follow in the licence test; top() and the
     * notification checks read it, so it must be set before they run.
     */
    private MainActivity main;
    /**
     * Opened on the application context; rows inserted through it show up on the screens, as job27
     * checks, and the tests read the screens' writes back through it.
     */
    private VehicleDatabase db;

    @Before
    public void start() throws Exception {
        // Runs before the database is opened; each test then builds its own activity.
        TestSupport.signInAsDriver();
        db = new VehicleDatabase(RuntimeEnvironment.getApplication());
    }

    /** A vehicle stored the way AddVehicleFragment stores it, its dates in days from now. */
    static Vehicle vehicle(String name, String plate, String brand, String model, int regDays, int insDays) {
        // Model year and fuel type are fixed, so job27's row text and the duplicate check in
        // VehicleRulesTest can rely on "2015" and "Petrol".
        Vehicle v = new Vehicle();
        v.setUserId("1");
        v.setName(name);
        v.setNumberPlate(plate);
        v.setBrand(brand);
        v.setModel(model);
        v.setModelYear("2015");
        v.setFuelType("Petrol");
        // Dates are stored as epoch milliseconds in text form; for example, 40 days gives now plus
        // 3,456,000,000 ms.
        v.setRegistrationExpiryDate(String.valueOf(inDays(regDays)));
        v.setInsuranceExpiryDate(String.valueOf(inDays(insDays)));
        return v;
    }

    /**
     * Amount, quantity and mileage are fixed, which is why job32's history row reads "Amount: 10",
     * "Quantity: 20 Ltr" and "15". The date is in seconds: job32 shows 2000 rendered as "01 Jan,
     * 1970".
     */
    static Notification2 entry(String vehicleId, String before, String after, long seconds) {
        Notification2 n = new Notification2();
        n.setVehicleId(vehicleId);
        n.setAmount("10");
        n.setQuantity("20");
        n.setReadingBefore(before);
        n.setReadingAfter(after);
        n.setMileage("15");
        n.setDate(seconds);
        return n;
    }

    /**
     * The fragment now on screen in main, found through TestSupport.top.
     */
    private Fragment top() {
        return TestSupport.top(main);
    }

    /**
     * Builds a new activity on every call, so a second call after an insert (job27) reads the
     * database again; the old activity's views are dropped.
     */
    private View openMyVehicles() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drawer(main, R.string.my_vehicle);
        // Fails early if the drawer item did not lead to the list, rather than failing later on a
        // missing view.
        assertTrue(top() instanceof VehicleListFragment);
        return top().getView();
    }

    /**
     * Nothing lays the RecyclerView out in a test, so it has no child views until measure and
     * layout run here; only rows that fit in the 3000 px height are returned, which is more than
     * these tests need.
     */
    static List<View> rows(RecyclerView rv) {
        // A spec of 0 means UNSPECIFIED with size 0, so the view measures itself freely before the
        // fixed layout.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Clicks a toolbar menu item the way a tap on it does. */
    private void menu(View screen, int itemId) {
        // Idling first lets any pending fragment change finish so the toolbar's menu exists;
        // idling after commits the fragment change the item starts, so top() sees the new screen.
        ShadowLooper.idleMainLooper();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the confirmation dialog. */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click only posts the dialog's callback work; idling runs it, so database and list
        // changes are visible to the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the date picker of the field and picks the day of the given time. */
    private void pick(View form, int field, long at) {
        // Clicking the date field is what opens the picker; getLatestDialog below relies on that
        // dialog being the most recent one.
        form.findViewById(field).performClick();
        // Reads the day in the default zone, which the Zone rule sets to UTC, so the picked day
        // matches the day inDays counted.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and the picker both count months from 0, so the value is passed through
        // unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The L suffix makes the product a long; 40 days is 3,456,000,000 ms, which would overflow an
     * int.
     */
    static long inDays(int days) {
        return System.currentTimeMillis() + days * 86400000L;
    }

    @Test
    public void job27ListShowsNoRecordsThenEachStoredVehicle() {
        // With an empty database the placeholder is shown and the list is hidden.
        View list = openMyVehicles();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_records).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fragment_my_vehicle_rv).getVisibility());

        db.insertVehicle(vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        // Reopened after the insert because the list only loads its data when it is created.
        list = openMyVehicles();
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv));
        assertEquals(1, rows.size());
        assertEquals(View.GONE, list.findViewById(R.id.no_records).getVisibility());
        View row = rows.get(0);
        // Joining the six fields with "|" lets one assertion show every field that differs.
        assertEquals("Family car|1234 AB|Toyota|Corolla|Petrol|2015", text(row, R.id.tv_vehicle_name) + "|"
                + text(row, R.id.tv_plate_number) + "|" + text(row, R.id.tv_brand) + "|" + text(row, R.id.tv_model)
                + "|" + text(row, R.id.tv_fuel_type) + "|" + text(row, R.id.tv_model_year));
    }

    @Test
    public void job28AddChecksTheRequiredFieldsInOrderThenSavesAndLists() {
        View list = openMyVehicles();
        menu(list, R.id.menu_add);
        assertTrue(top() instanceof AddVehicleFragment);
        View form = top().getView();
        View add = form.findViewById(R.id.fragment_add_vehicle_tv_add);

        add.performClick();
        assertEquals(main.getString(R.string.v_name), error(form, R.id.fragment_add_vehicle_ti_vehicle_name));
        type(form, R.id.fragment_add_vehicle_et_vehicle_name, "Family car");
        add.performClick();
        assertEquals(main.getString(R.string.v_plate_number), error(form, R.id.fragment_add_vehicle_ti_plate_number));
        type(form, R.id.fragment_add_vehicle_et_plate_number, "1234 AB");
        add.performClick();
        assertEquals(main.getString(R.string.v_reg_date), error(form, R.id.fragment_add_vehicle_ti_reg_exp_date));
        pick(form, R.id.fragment_add_vehicle_et_reg_exp_date, inDays(40));
        add.performClick();
        assertEquals(main.getString(R.string.v_ins_date), error(form, R.id.fragment_add_vehicle_ti_ins_exp_date));
        pick(form, R.id.fragment_add_vehicle_et_ins_exp_date, inDays(50));
        // Brand is typed before the final click and is later read back from the stored row.
        type(form, R.id.fragment_add_vehicle_et_vehicle_brand, "Toyota");
        add.performClick();

        // On success a toast appears and the form gives way to the list.
        assertEquals(main.getString(R.string.vehicle_added_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof VehicleListFragment);
        // The list view captured before adding is reused when the list comes back, and it now
        // shows the new row.
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv));
        assertEquals(1, rows.size());
        assertEquals("Family car", text(rows.get(0), R.id.tv_vehicle_name));
        assertEquals(View.GONE, list.findViewById(R.id.no_records).getVisibility());
        Vehicle saved = db.getAllVehicles().get(0);
        // The user id comes from the signed-in user, not from the form.
        assertEquals("1|Toyota|1234 AB", saved.getUserId() + "|" + saved.getBrand() + "|" + saved.getNumberPlate());

        // The same vehicle again is refused with its message and the form stays.
        menu(list, R.id.menu_add);
        // Opening Add again gives a new form, so the view is looked up again.
        form = top().getView();
        type(form, R.id.fragment_add_vehicle_et_vehicle_name, "Family car");
        type(form, R.id.fragment_add_vehicle_et_plate_number, "1234 AB");
        type(form, R.id.fragment_add_vehicle_et_vehicle_brand, "Toyota");
        pick(form, R.id.fragment_add_vehicle_et_reg_exp_date, inDays(40));
        pick(form, R.id.fragment_add_vehicle_et_ins_exp_date, inDays(50));
        form.findViewById(R.id.fragment_add_vehicle_tv_add).performClick();
        // A vehicle whose fields all match a stored one is refused with this toast; the form stays
        // open and nothing is written.
        assertEquals("Vehicle 'Family car' already exist", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof AddVehicleFragment);
        assertEquals(1, db.getAllVehicles().size());
    }

    @Test
    public void job29EditShowsTheVehicleChecksTheNameAndSaves() {
        db.insertVehicle(vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        View list = openMyVehicles();
        rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv)).get(0).findViewById(R.id.tv_edit).performClick();
        assertTrue(top() instanceof EditVehicleFragment);
        View form = top().getView();
        assertEquals("Toyota", text(form, R.id.fragment_edit_vehicle_et_vehicle_brand));
        assertEquals("Petrol", text(form, R.id.et_select_fuel_type));
        assertFalse(form.findViewById(R.id.et_select_fuel_type).isEnabled());

        type(form, R.id.fragment_edit_vehicle_et_vehicle_name, "");
        form.findViewById(R.id.fragment_edit_vehicle_tv_save).performClick();
        assertEquals(main.getString(R.string.v_name), error(form, R.id.fragment_edit_vehicle_ti_vehicle_name));
        // Only the empty name is flagged; the brand, which is still filled, shows no error.
        assertNull(error(form, R.id.fragment_edit_vehicle_ti_vehicle_brand));

        type(form, R.id.fragment_edit_vehicle_et_vehicle_name, "Work car");
        type(form, R.id.fragment_edit_vehicle_et_plate_number, "999 XY");
        form.findViewById(R.id.fragment_edit_vehicle_tv_save).performClick();
        assertEquals(main.getString(R.string.vehicle_edited_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof VehicleListFragment);
        View row = rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv)).get(0);
        assertEquals("Work car|999 XY", text(row, R.id.tv_vehicle_name) + "|" + text(row, R.id.tv_plate_number));
        Vehicle saved = db.getAllVehicles().get(0);
        // The vehicle keeps id 1, the first row of an empty table, so the save updated the row
        // rather than adding one.
        assertEquals("1|Work car|999 XY|Petrol", saved.getVehicleId() + "|" + saved.getName() + "|"
                + saved.getNumberPlate() + "|" + saved.getFuelType());
    }

    @Test
    public void job30DeleteAsksFirstThenRemovesTheVehicle() {
        db.insertVehicle(vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        View list = openMyVehicles();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv);
        rows(rv).get(0).findViewById(R.id.tv_delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.getAllVehicles().size());

        // The rows are laid out again after the dialog before the next click.
        rows(rv).get(0).findViewById(R.id.tv_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getAllVehicles().size());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_records).getVisibility());
    }

    @Test
    public void job31CalculatorChecksTheReadingsThenComputesAndStoresTheMileage() {
        db.insertVehicle(vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        db.insertMilage(entry("1", "500", "1000", 1000));
        View list = openMyVehicles();
        rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv)).get(0).findViewById(R.id.tv_mileage).performClick();
        assertTrue(top() instanceof MilageCalculatorFragment);
        View form = top().getView();
        View submit = form.findViewById(R.id.milage_calulator_tv_submit);
        assertEquals("1000", text(form, R.id.milage_calulator_et_before_reading));

        // Checked in this order: amount, quantity, previous, previous >= last, current, current >= previous.
        submit.performClick();
        assertEquals(main.getString(R.string.v_amount), error(form, R.id.milage_calulator_ti_amount));
        type(form, R.id.milage_calulator_et_amount, "9.5");
        submit.performClick();
        assertEquals(main.getString(R.string.v_quantity), error(form, R.id.milage_calulator_ti_quentity));
        type(form, R.id.milage_calulator_et_quentity, "20");
        type(form, R.id.milage_calulator_et_before_reading, "");
        submit.performClick();
        assertEquals(main.getString(R.string.v_previous), error(form, R.id.milage_calulator_ti_before_reading));
        type(form, R.id.milage_calulator_et_before_reading, "999");
        // 999 is below the last stored reading of 1000, so it is rejected.
        submit.performClick();
        assertEquals(main.getString(R.string.v_previous_reading_must_be_greater_than_last),
                error(form, R.id.milage_calulator_ti_before_reading));
        type(form, R.id.milage_calulator_et_before_reading, "1000");
        submit.performClick();
        assertEquals(main.getString(R.string.v_current_reading), error(form, R.id.til_current_meter_reading));
        type(form, R.id.et_current_meter_reading, "990");
        // 990 is below the previous reading of 1000, so it is rejected.
        submit.performClick();
        assertEquals(main.getString(R.string.v_current_reading_is_not_greter), error(form, R.id.til_current_meter_reading));
        assertEquals(1, db.getMilageEntries("1").size());

        // (1255 - 1000) / 20 = 12.75
        type(form, R.id.et_current_meter_reading, "1255");
        submit.performClick();
        assertEquals("12.75", text(form, R.id.milage_calulator_tv_milage));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_milage).getVisibility());
        // get(0) is the entry just saved, because entries come back newest first.
        Notification2 stored = db.getMilageEntries("1").get(0);
        assertEquals("1|9.5|20|1000|1255|12.75", stored.getVehicleId() + "|" + stored.getAmount() + "|" + stored.getQuantity()
                + "|" + stored.getReadingBefore() + "|" + stored.getReadingAfter() + "|" + stored.getMileage());
        // The last reading moves to the new current reading, which prefills the next calculation.
        assertEquals("1255", db.getLastReading("1"));
    }

    @Test
    public void job32HistoryListsTheVehicleEntriesDeletesTheNewestAndClears() {
        db.insertVehicle(vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        db.insertMilage(entry("1", "500", "1000", 1000));
        db.insertMilage(entry("1", "1000", "1400", 2000));
        db.insertMilage(entry("2", "0", "300", 3000));
        View list = openMyVehicles();
        rows((RecyclerView) list.findViewById(R.id.fragment_my_vehicle_rv)).get(0).findViewById(R.id.tv_mileage).performClick();
        // The history screen is reached from the calculator's toolbar menu.
        menu(top().getView(), R.id.menu_milage);
        assertTrue(top() instanceof MilageListFragment);
        View history = top().getView();
        assertEquals("Family car|1234 AB|Toyota", text(history, R.id.tv_name) + "|" + text(history, R.id.tv_plate_number)
                + "|" + text(history, R.id.tv_brand));
        RecyclerView rv = (RecyclerView) history.findViewById(R.id.rv_milage);
        List<View> rows = rows(rv);
        assertEquals(2, rows.size());
        View row = rows.get(0);
        // The top row is the newest entry, 1000 to 1400, shown as 1400 - 1000 = 400 km; its date
        // of 2000 seconds falls on the first day of 1970 in UTC.
        assertEquals("400 km|01 Jan, 1970|Amount: 10|Quantity: 20 Ltr|15", text(row, R.id.tv_km) + "|" + text(row, R.id.tv_date)
                + "|" + text(row, R.id.tv_amount) + "|" + text(row, R.id.tv_quantity) + "|" + text(row, R.id.tv_milage));
        // Only the newest row shows the delete icon.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.iv_delete).getVisibility());

        rows.get(0).findViewById(R.id.iv_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After deleting the newest entry, the last reading falls back to 1000. The remaining
        // entry, 500 to 1000, shows 500 km and now has the delete icon itself.
        assertEquals(1, db.getMilageEntries("1").size());
        assertEquals("1000", db.getLastReading("1"));
        rows = rows(rv);
        assertEquals(1, rows.size());
        assertEquals("500 km", text(rows.get(0), R.id.tv_km));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_delete).getVisibility());

        // Clear all asks for confirmation, then empties this vehicle's history and shows the empty
        // message.
        menu(history, R.id.menu_clear_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(0, db.getMilageEntries("1").size());
        assertEquals(1, db.getMilageEntries("2").size()); // another vehicle's history stays
    }

    @Test
    public void job33VehicleRemindersAreScheduledAndPostedByTheReceiver() {
        View list = openMyVehicles();
        menu(list, R.id.menu_add);
        View form = top().getView();
        type(form, R.id.fragment_add_vehicle_et_vehicle_name, "Family car");
        type(form, R.id.fragment_add_vehicle_et_plate_number, "1234 AB");
        type(form, R.id.fragment_add_vehicle_et_vehicle_brand, "Toyota");
        type(form, R.id.fragment_add_vehicle_et_vehicle_model, "Corolla");
        pick(form, R.id.fragment_add_vehicle_et_reg_exp_date, inDays(7));
        pick(form, R.id.fragment_add_vehicle_et_ins_exp_date, inDays(3));
        form.findViewById(R.id.fragment_add_vehicle_tv_add).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // The list is copied because firing an alarm can change the shadow's list of scheduled
        // alarms while it is being walked.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        // The receivers post their notifications through the main looper, so it is idled before
        // they are read.
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids: days left, 1 = registration or 2 = insurance, vehicle id 1.
        assertEquals("Toyota Corolla registration is going to expire in 7 days",
                shadowOf(nm).getNotification(711).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Toyota Corolla insurance is going to expire in 3 days",
                shadowOf(nm).getNotification(321).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void job33LicenceReminderIsSetAtLoginAndOnProfileSave() throws Exception {
        // The seeded driver's licence expires in 7 days less an hour.
        long expiry = System.currentTimeMillis() / 1000 + 7 * 86400 - 3600;
        // The rewritten data goes to a temporary copy, so the stub file is left unchanged.
        Path data = Files.createTempFile("backend-data", ".json");
        // The replace changes the data only if this exact text is present; otherwise the original
        // expiry is kept and the alarm count below does not match.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json")), StandardCharsets.UTF_8)
                .replace("\"licence_exp_date\": \"1814313600\"", "\"licence_exp_date\": \"" + expiry + "\"")
                .getBytes(StandardCharsets.UTF_8));
        // The rule's server is stopped so that before() can start it again on the rewritten data.
        backend.server.stop();
        System.setProperty("backend.data", data.toString());
        // The property and the temporary file are removed even if the restart fails, so later
        // tests see neither.
        try {
            backend.before();
        } finally {
            System.clearProperty("backend.data");
            Files.delete(data);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.activity_login_et_email, "driver@example.com");
        type(login, R.id.activity_login_et_password, "secret123");
        login.findViewById(R.id.activity_login_tv_login).performClick();
        // Login talks to the backend off the main thread, so the test waits until the next
        // activity has been started.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) login.getSystemService(Context.ALARM_SERVICE));
        // 7 days less an hour is 6 whole days left, plus one, so 7 days: a single alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Continues in the MainActivity that the login started.
        main = (MainActivity) TestSupport.follow(login);
        TestSupport.drawer(main, R.string.my_profile);
        menu(top().getView(), R.id.menu_edit);
        View form = top().getView();
        // The picker keeps the stored time of day: 4 days earlier is 3 days less an hour from now.
        pick(form, R.id.fragment_edit_profile_et_licence_exp_date, (expiry - 4 * 86400) * 1000);
        form.findViewById(R.id.fragment_edit_profile_tv_save).performClick();
        // The profile save also goes through the backend, so the test waits for the second alarm
        // instead of asserting at once.
        TestSupport.waitUntil(() -> alarms.getScheduledAlarms().size() == 2);
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids: the days, then the 3 both callers pass as the user id.
        assertEquals("Your licence is going to expire in 7 days",
                shadowOf(nm).getNotification(73).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Your licence is going to expire  in 3 days",
                shadowOf(nm).getNotification(33).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
