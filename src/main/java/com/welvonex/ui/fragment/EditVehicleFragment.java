/*
 * Shows a vehicle passed in through the fragment arguments in an edit form and writes the changes
 * back to the local vehicle database. onCreateView binds the views, reads the vehicle, fills the
 * fields and attaches listeners, and every later step relies on the vehicle and database set up
 * there. Tapping save validates the required fields, updates the stored vehicle and looks its id
 * up again. It may then schedule an alarm-driven notification for each expiry date that is seven,
 * three or one day away. Expiry dates are held as epoch milliseconds in regExpMillis and
 * insExpMillis, set by populateFields and then changed only by the date pickers.
 */
package com.welvonex.ui.fragment;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.database.VehicleDatabase;
import com.welvonex.model.Vehicle;
import com.welvonex.service.AlarmReciverRegistration;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A fragment which provides user to edit their vehicle details
 */

public class EditVehicleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key under which the caller puts a serializable Vehicle; loadVehicle reads it back.
     */
    public static String vehicleKey = "vehicle";

    View view;
    @BindView(R.id.fragment_edit_vehicle_ti_model)
    TextInputLayout tiModel;

    @BindView(R.id.fragment_edit_vehicle_ti_vehicle_name)
    TextInputLayout tiName;

    @BindView(R.id.fragment_edit_vehicle_ti_vehicle_ins_exp_date)
    TextInputLayout tiInsDate;

    @BindView(R.id.fragment_edit_vehicle_ti_vehicle_reg_exp_date)
    TextInputLayout tiRegDate;

    @BindView(R.id.fragment_edit_vehicle_ti_model_year)
    TextInputLayout tiModelYear;

    @BindView(R.id.fragment_edit_vehicle_ti_plate_number)
    TextInputLayout tiPlateNumber;

    @BindView(R.id.fragment_edit_vehicle_ti_vehicle_brand)
    TextInputLayout tiBrand;

    @BindView(R.id.fragment_edit_vehicle_et_model)
    EditText etModel;

    @BindView(R.id.fragment_edit_vehicle_et_vehicle_reg_exp_date)
    EditText etRegExpDate;

    @BindView(R.id.fragment_edit_vehicle_et_vehicle_ins_exp_date)
    EditText etInsExpDate;

    @BindView(R.id.fragment_edit_vehicle_et_vehicle_name)
    EditText etName;

    @BindView(R.id.fragment_edit_vehicle_et_model_year)
    EditText etModelYear;

    @BindView(R.id.fragment_edit_vehicle_et_plate_number)
    EditText etPlateNumber;

    @BindView(R.id.fragment_edit_vehicle_et_vehicle_brand)
    EditText etBrand;

    @BindView(R.id.fragment_edit_vehicle_tv_save)
    TextView tvSave;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    @BindView(R.id.ti_select_fuel_type)
    TextInputLayout tiFuelType;

    @BindView(R.id.et_select_fuel_type)
    EditText etFuelType;

    String brand;

    String model;

    String modelYear;

    String plateNumber;

    String vehicleName = "";

    String regExpDateText = "";

    String insExpDateText = "";

    /**
     * Eighteen slots: the current year plus the seventeen years before it, filled by
     * buildModelYears.
     */
    String[] modelYears = new String[18];

    VehicleDatabase vehicleDatabase;

    /**
     * Database id of the saved vehicle, looked up after each save and embedded in notification
     * ids; it is 0 until then.
     */
    int vehicleId = 0;

    Vehicle vehicle;

    /**
     * Registration expiry in epoch milliseconds; it seeds the picker and is what gets stored, not
     * the text shown in the field.
     */
    long regExpMillis;

    long insExpMillis;

    /**
     * Type digits, 1 for registration and 2 for insurance, placed between the day count and the
     * vehicle id so one vehicle's two expiries get different notification ids.
     */
    int regNotifyType = 1;

    int insNotifyType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_vehicle, container, false);
        // Binding must come first, since every later step touches bound views.
        ButterKnife.bind(this, view);
        setupBackToolbar(toolbar, getResources().getString(R.string.edit_vehicle_toolbar));
        // loadVehicle must run before populateFields, which dereferences vehicle without a null
        // check; missing arguments leave it null and fail there.
        loadVehicle();
        populateFields();
        return view;
    }

    void loadVehicle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicle = (Vehicle) bundle.getSerializable(vehicleKey);
        }
    }

    void showModelYearPicker() {
        buildModelYears();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_vehicle_model));
        // Picking an item writes that year's text into the field; the list is rebuilt on each
        // open, so it follows the current year.
        builder.setItems(modelYears, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etModelYear.setText(modelYears[which]);
            }
        });
        builder.show();
    }

    void showRegExpDatePicker() {
        // Sets the process-wide default locale to English before the dialog is built, which
        // affects all later default-locale formatting in the app, not just this picker.
        Locale.setDefault(new Locale("en"));
        final Calendar calendar = Calendar.getInstance();
        // Opens on the stored expiry rather than on today.
        calendar.setTimeInMillis(regExpMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so day 5 of month index 2 shows as "5-3-" plus the
                // year. There is no zero padding, unlike the dd-MM-yyyy text from formatDate.
                String selectedDate = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                etRegExpDate.setText(selectedDate);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only year, month and day are replaced, so the stored millis keep the time of day
                // of the earlier value.
                regExpMillis = calendar.getTimeInMillis();
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        }, year, month, day);
        // Blocks choosing any day before now.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.setTitle("");
        dialog.show();
    }

    /**
     * Same flow as showRegExpDatePicker, but it reads and writes insExpMillis and the insurance
     * field.
     */
    void showInsExpDatePicker() {
        Locale.setDefault(new Locale("en"));
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(insExpMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String selectedDate = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                etInsExpDate.setText(selectedDate);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                insExpMillis = calendar.getTimeInMillis();
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        }, year, month, day);
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.setTitle("");
        dialog.show();
    }

    /**
     * Trims all fields, then checks name, plate, registration date and insurance date in that
     * order. Only the first empty one gets an error and focus, and nothing is saved; brand, model
     * and model year are not checked.
     */
    void saveVehicle() {
        brand = etBrand.getText().toString().trim();
        model = etModel.getText().toString().trim();
        modelYear = etModelYear.getText().toString().trim();
        plateNumber = etPlateNumber.getText().toString().trim();
        vehicleName = etName.getText().toString().trim();
        regExpDateText = etRegExpDate.getText().toString().trim();
        insExpDateText = etInsExpDate.getText().toString().trim();

        if (Validator.isEmpty(vehicleName)) {
            tiName.setError(getResources().getString(R.string.v_name));
            etName.requestFocus();
        } else if (Validator.isEmpty(plateNumber)) {
            tiPlateNumber.setError(getResources().getString(R.string.v_plate_number));
            etPlateNumber.requestFocus();
        } else if (Validator.isEmpty(regExpDateText)) {
            tiRegDate.setError(getResources().getString(R.string.v_reg_date));
            etRegExpDate.requestFocus();
        } else if (Validator.isEmpty(insExpDateText)) {
            tiInsDate.setError(getResources().getString(R.string.v_ins_date));
            etInsExpDate.requestFocus();
        } else {
            updateVehicle();
            // Runs after the update so the id matches the row just written, and it must be set
            // before the notify calls, which build notification ids from it.
            vehicleId = vehicleDatabase.getVehicleId(appPreferences.getUserId(), vehicleName, plateNumber);
            notifyRegistrationExpiry();
            notifyInsuranceExpiry();
            Log.e("vehicleId", "" + vehicleId);
            Toast.makeText(context, getResources().getString(R.string.vehicle_edited_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the trimmed form values into the loaded Vehicle, including the user id from
     * preferences. Expiry dates are stored as millisecond strings, the form that populateFields
     * parses back.
     */
    void updateVehicle() {
        vehicle.setBrand(brand);
        vehicle.setFuelType(etFuelType.getText().toString().trim());
        vehicle.setUserId(appPreferences.getUserId());
        vehicle.setModel(model);
        vehicle.setModelYear(modelYear);
        vehicle.setNumberPlate(plateNumber);
        vehicle.setName(vehicleName);
        vehicle.setRegistrationExpiryDate(String.valueOf(regExpMillis));
        vehicle.setInsuranceExpiryDate(String.valueOf(insExpMillis));
        vehicleDatabase.updateVehicle(vehicle);
        // Leaves this screen as soon as the row is written; saveVehicle carries on afterward with
        // the id lookup, notifications and toast.
        activity.onBackPressed();
        Log.e("regDate", "" + regExpMillis);
        Log.e("insDate", "" + insExpMillis);
    }

    /**
     * Requires a non-null vehicle whose registration and insurance expiry dates hold whole numbers;
     * Long.parseLong throws on null or other text.
     */
    void populateFields() {
        // The database is created here, so saveVehicle depends on populateFields having run first.
        vehicleDatabase = new VehicleDatabase(getContext());
        if (vehicle.getBrand() != null) {
            etBrand.setText(vehicle.getBrand());
        }
        if (vehicle.getModel() != null) {
            etModel.setText(vehicle.getModel());
        }
        if (vehicle.getModelYear() != null) {
            etModelYear.setText(vehicle.getModelYear());
        }
        if (vehicle.getFuelType() != null) {
            etFuelType.setText(vehicle.getFuelType());
        }
        // Fuel type is shown read-only, yet updateVehicle still writes its text back.
        etFuelType.setEnabled(false);
        // Name and plate are set without null checks, unlike the optional fields above.
        etName.setText(vehicle.getName());
        etPlateNumber.setText(vehicle.getNumberPlate());
        regExpMillis = Long.parseLong(vehicle.getRegistrationExpiryDate());
        insExpMillis = Long.parseLong(vehicle.getInsuranceExpiryDate());
        etRegExpDate.setText(formatDate(regExpMillis));
        etInsExpDate.setText(formatDate(insExpMillis));
        // Listeners attach only after the fields are filled, so the setText calls above do not
        // fire the validation watchers.
        bindListeners();
    }

    void bindListeners() {
        tvSave.setOnClickListener(this);
        etModelYear.setOnClickListener(this);
        etRegExpDate.setOnClickListener(this);
        etInsExpDate.setOnClickListener(this);
        etBrand.addTextChangedListener(new ValidationTextWatcher(etBrand, tiBrand));
        etModel.addTextChangedListener(new ValidationTextWatcher(etModel, tiModel));
        etModelYear.addTextChangedListener(new ValidationTextWatcher(etModelYear, tiModelYear));
        etPlateNumber.addTextChangedListener(new ValidationTextWatcher(etPlateNumber, tiPlateNumber));
        etRegExpDate.addTextChangedListener(new ValidationTextWatcher(etRegExpDate, tiRegDate));
        etInsExpDate.addTextChangedListener(new ValidationTextWatcher(etInsExpDate, tiInsDate));
    }

    /**
     * Renders millis as zero-padded day-month-year in the default time zone; for example, day 5 of
     * month 3 becomes "05-03-" plus the year.
     */
    private String formatDate(long dateInMillis) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(dateInMillis);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * Fills modelYears newest first by stepping a calendar back one year at a time; with current
     * year Y the list reads Y, Y-1, down to Y-17.
     */
    void buildModelYears() {
        Calendar cal = Calendar.getInstance();
        modelYears[0] = String.valueOf(cal.get(Calendar.YEAR));
        for (int i = 1; i <= 17; i++) {
            cal.add(Calendar.YEAR, -1);
            modelYears[i] = String.valueOf(cal.get(Calendar.YEAR));
        }
    }

    private void notifyRegistrationExpiry() {
        long diff = regExpMillis - System.currentTimeMillis();
        // TimeUnit.convert truncates toward zero and one is added. So 6.5 days ahead gives 6 + 1 =
        // 7, the seven-day notice, and anything strictly between one day before and one day after
        // now gives 1.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
        // hours splits the days == 1 case: 0 < hours < 24 means at least an hour ahead and gives
        // "tomorrow", while hours <= 0 means under an hour ahead or already past and gives
        // "today". Because days == 1 implies hours is below 24, at most one notice is scheduled
        // per call.
        long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        // Joins days, type digit and vehicle id as decimal text, so days 7, type 1 and id 42 give
        // "7142". Integer.parseInt in the branches throws if the joined digits exceed the int
        // range.
        String notificationId = String.valueOf(days).concat(String.valueOf(regNotifyType)).concat(String.valueOf(vehicleId));
        if (days == 7) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.registration_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.after_7_days)), Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }
        if (days == 3) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.registration_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.after_3_days)), Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }
        if (days == 1 && hours < 24 && hours > 0) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.registration_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.tomorrow)), Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }
        if (days == 1 && hours <= 0) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.registration_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.today)), Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }
    }

    /**
     * Mirrors notifyRegistrationExpiry with insExpMillis and type digit 2, so the same day and
     * vehicle yield an id differing only in that digit, such as 7242 instead of 7142.
     */
    private void notifyInsuranceExpiry() {
        long diff = insExpMillis - System.currentTimeMillis();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
        long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        String notificationId = String.valueOf(days).concat(String.valueOf(insNotifyType)).concat(String.valueOf(vehicleId));
        if (days == 7) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.after_7_days)), Integer.parseInt(notificationId));
            Log.e("ins", "" + days);
        }
        if (days == 3) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.after_3_days)), Integer.parseInt(notificationId));
            Log.e("ins", "" + days);
        }
        if (days == 1 && hours < 24 && hours > 0) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.tomorrow)), Integer.parseInt(notificationId));
            Log.e("ins", "" + days);
        }
        if (days == 1 && hours <= 0) {
            scheduleAlarm(buildNotification(getResources().getString(R.string.notification_title), (brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " " + getResources().getString(R.string.is_going_to_expire)) + " " + getResources().getString(R.string.today)), Integer.parseInt(notificationId));
            Log.e("ins", "" + days);
        }
    }

    private void scheduleAlarm(Notification notification, int id) {
        Intent notificationIntent = new Intent(getContext(), AlarmReciverRegistration.class);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationIdExtra, id);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationExtra, notification);
        // The id is also the request code, so with FLAG_UPDATE_CURRENT a later alarm with the same
        // id reuses this pending intent and replaces its extras instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The id doubles as a delay in milliseconds on the boot-relative clock: id 7142 fires
        // about 7.1 seconds after scheduling.
        long futureInMillis = SystemClock.elapsedRealtime() + id;
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may be deferred by the system, so setExact keeps the requested
        // time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }

    private Notification buildNotification(String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext());
        builder.setContentTitle(title);
        builder.setContentText(text);
        // A small icon is required for the notification to be shown.
        builder.setSmallIcon(R.mipmap.ic_launcher);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        // Only the save button and the three picker fields register this listener, in
        // bindListeners.
        switch (v.getId()) {
            case R.id.fragment_edit_vehicle_et_model_year: {
                showModelYearPicker();
                break;
            }
            case R.id.fragment_edit_vehicle_et_vehicle_reg_exp_date: {
                showRegExpDatePicker();
                break;
            }
            case R.id.fragment_edit_vehicle_et_vehicle_ins_exp_date: {
                showInsExpDatePicker();
                break;
            }
            case R.id.fragment_edit_vehicle_tv_save: {
                saveVehicle();
                break;
            }
        }
    }
}
