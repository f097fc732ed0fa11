/*
 * Lets a user fill in a vehicle form, store it in VehicleDatabase and schedule reminders ahead of
 * its registration and insurance expiry dates. Clicks on the add button and the picker fields go
 * through onClick to dialogs that write into the edit fields. The two date pickers also keep the
 * chosen instants in registrationDateMillis and insuranceDateMillis. On add, validateAndSave
 * copies the fields into member strings, and saveVehicle inserts the vehicle unless an identical
 * one exists. The vehicle id is then looked up so the two notify methods can build separate alarm
 * ids.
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
import android.support.v7.app.AlertDialog;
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
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;
import com.welvonex.service.AlarmReciverRegistration;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Form for adding a vehicle; schedules reminders before its registration
 * and insurance expire.
 */
public class AddVehicleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each bound field is filled by ButterKnife.bind in onCreateView through the generated binding
     * class. The views are null before that call and are set back to null if the binding is
     * unbound.
     */
    @BindView(R.id.ti_select_fuel_type)
    TextInputLayout tiFuelType;
    @BindView(R.id.et_select_fuel_type)
    EditText etFuelType;
    @BindView(R.id.fragment_add_vehicle_ti_reg_exp_date)
    TextInputLayout tiVehicleRegDate;
    @BindView(R.id.fragment_add_vehicle_ti_vehicle_name)
    TextInputLayout tiVehicleName;
    @BindView(R.id.fragment_add_vehicle_ti_ins_exp_date)
    TextInputLayout tiVehicleInsDate;
    @BindView(R.id.fragment_add_vehicle_ti_vehicle_brand)
    TextInputLayout tiVehicleBrand;
    @BindView(R.id.fragment_add_vehicle_ti_vehicle_model)
    TextInputLayout tiVehicleModel;
    @BindView(R.id.fragment_add_vehicle_ti_vehicle_model_year)
    TextInputLayout tiVehicleModelYear;
    @BindView(R.id.fragment_add_vehicle_ti_plate_number)
    TextInputLayout tiVehiclePlateNumber;

    @BindView(R.id.fragment_add_vehicle_et_vehicle_brand)
    EditText etVehicleBrand;

    @BindView(R.id.fragment_add_vehicle_et_vehicle_name)
    EditText etVehicleName;
    @BindView(R.id.fragment_add_vehicle_et_reg_exp_date)
    EditText etVehicleRegDate;
    @BindView(R.id.fragment_add_vehicle_et_ins_exp_date)
    EditText etVehicleInsDate;
    @BindView(R.id.fragment_add_vehicle_et_vehicle_model)
    EditText etVehicleModel;
    @BindView(R.id.fragment_add_vehicle_et_vehicle_model_year)
    EditText etVehicleModelYear;
    @BindView(R.id.fragment_add_vehicle_et_plate_number)
    EditText etVehiclePlateNumber;
    @BindView(R.id.fragment_add_vehicle_tv_add)
    TextView tvAdd;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvToolBarTitle;

    /**
     * Root view inflated in onCreateView and passed to ButterKnife for binding.
     */
    View view;
    /**
     * Instants picked in the date dialogs, in epoch milliseconds at the time of day the dialog was
     * opened. saveVehicle stores them as strings, and the notify methods count the days left from
     * them.
     */
    long registrationDateMillis;
    long insuranceDateMillis;
    /**
     * Form values copied from the edit fields by validateAndSave. saveVehicle and the notification
     * texts read these copies rather than the views.
     */
    String brand = "";
    String model = "";
    String modelYear = "";
    String plateNumber = "";
    String vehicleName = "";
    String registrationDate = "";
    String insuranceDate = "";
    String fuelType = "";
    /**
     * Eighteen year labels, refilled by loadModelYears each time the model-year dialog opens.
     */
    String[] modelYears = new String[18];
    /**
     * Stays 0 until validateAndSave looks up the stored vehicle's id after the insert. It forms
     * the last digits of both alarm ids.
     */
    int vehicleId = 0;
    VehicleDatabase database;
    /**
     * Middle digit of an alarm id, which keeps registration and insurance reminders for the same
     * days left apart. For example, 7 days left and vehicle 12 give 7112 and 7212.
     */
    int registrationNotifyCode = 1;
    int insuranceNotifyCode = 2;

    /**
     * Builds a notification with the given title and text and the launcher icon. It is not posted
     * here but handed to scheduleAlarm as an intent extra.
     */
    private Notification buildNotification(String title, String text) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getActivity());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        return mBuilder.build();
    }

    /**
     * Renders an instant as two-digit day, two-digit month and four-digit year joined by dashes.
     * The instant is read through an English-locale calendar in the device's time zone.
     */
    private String formatDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeInMillis);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * Wraps the notification and its id in a broadcast intent for AlarmReciverRegistration and
     * registers it with AlarmManager. The id also serves as the PendingIntent request code. With
     * FLAG_UPDATE_CURRENT, a later call with the same id reuses the pending intent with the new
     * extras and replaces the earlier alarm rather than adding a second one.
     */
    private void scheduleAlarm(Notification notification, int notificationId) {
        Intent notificationIntent = new Intent(getContext(), AlarmReciverRegistration.class);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationIdExtra, notificationId);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext()
                , notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + notificationId;
        Log.e("time", futureInMillis + "");
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may deliver alarms inexactly, so setExact is used there to hold the
        // trigger time. Both calls use the elapsed-since-boot clock and wake the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }

    /**
     * Slot 0 gets the current year and each following slot one year earlier, so slot 17 holds the
     * year seventeen years back.
     */
    private void loadModelYears() {
        Calendar calendar = Calendar.getInstance();
        modelYears[0] = String.valueOf(calendar.get(Calendar.YEAR));
        for (int i = 1; i <= 17; i++) {
            calendar.add(Calendar.YEAR, -1);
            modelYears[i] = String.valueOf(calendar.get(Calendar.YEAR));
        }
    }

    /**
     * Schedules at most one reminder, chosen by the days left at the moment of the call. The cases
     * are 7 days, 3 days, and 1 day split by hours into tomorrow and today. Any other count, such
     * as 10, schedules nothing here.
     */
    private void notifyRegistrationExpiry() {

        long diff = registrationDateMillis - System.currentTimeMillis();
        // The conversion truncates toward zero, so one is added. For example, 6 days 23 hours left
        // gives 6 + 1 = 7, and 23 hours left gives 0 + 1 = 1 with hours 23, which is the tomorrow
        // case.
        long days = (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)) + 1;
        long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        // Id is made of the days left, the reminder type and the vehicle id
        String regNotificationId = String.valueOf(days).concat(String.valueOf(registrationNotifyCode)).concat(String.valueOf(vehicleId));
        if (days == 7) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.registration_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.after_7_days));
            scheduleAlarm(notification, Integer.parseInt(regNotificationId));
            Log.e("reg", String.valueOf(days));
        }
        if (days == 3) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.registration_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.after_3_days));
            scheduleAlarm(notification, Integer.parseInt(regNotificationId));
            Log.e("reg", String.valueOf(days));
        }
        // With days at 1, positive hours mean expiry is still ahead. For example, a date picked
        // for tomorrow at the same clock time leaves about 23 whole hours.
        if (days == 1 && hours < 24 && hours > 0) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.registration_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.tomorrow));
            scheduleAlarm(notification, Integer.parseInt(regNotificationId));
            Log.e("reg", String.valueOf(days));
        }
        // Hours of 0 or less with days at 1 covers expiry within the next hour or less than a day
        // past. For example, today's date picked minutes earlier gives a small negative diff, days
        // 0 + 1 = 1 and hours 0.
        if (days == 1 && hours <= 0) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.registration_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.today));
            scheduleAlarm(notification, Integer.parseInt(regNotificationId));
            Log.e("reg", String.valueOf(days));
        }
    }

    /**
     * Mirrors notifyRegistrationExpiry for insuranceDateMillis, with the same day arithmetic and
     * branches. It uses the insurance text and insuranceNotifyCode as the middle digit of the id.
     */
    private void notifyInsuranceExpiry() {
        long diff = insuranceDateMillis - System.currentTimeMillis();
        long days = (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)) + 1;
        long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        String insNotificationId = String.valueOf(days).concat(String.valueOf(insuranceNotifyCode)).concat(String.valueOf(vehicleId));
        if (days == 7) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.after_7_days));
            scheduleAlarm(notification, Integer.parseInt(insNotificationId));
            Log.e("ins", String.valueOf(days));
        }
        if (days == 3) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.after_3_days));
            scheduleAlarm(notification, Integer.parseInt(insNotificationId));
            Log.e("ins", String.valueOf(days));
        }
        if (days == 1 && hours < 24 && hours > 0) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.tomorrow));
            scheduleAlarm(notification, Integer.parseInt(insNotificationId));
            Log.e("ins", String.valueOf(days));
        }
        if (days == 1 && hours <= 0) {
            Notification notification = buildNotification(getResources().getString(R.string.notification_title),
                    brand + " " + model + " " + getResources().getString(R.string.insurance_date) + " "
                            + getResources().getString(R.string.is_going_to_expire) + " " + getResources().getString(R.string.today));
            scheduleAlarm(notification, Integer.parseInt(insNotificationId));
            Log.e("ins", String.valueOf(days));
        }
    }

    /**
     * Binding must come before setupListeners, which attaches listeners to the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_add_vehicle, container, false);
        ButterKnife.bind(this, view);
        setupListeners();
        setupBackToolbar(toolbar, getResources().getString(R.string.add_vehicle_toolbar));
        return view;
    }

    /**
     * Also creates the VehicleDatabase used by saveVehicle and by the id lookup. The picker fields
     * get click listeners because onClick fills them from dialogs. Seven fields get a
     * ValidationTextWatcher pairing each edit field with its layout; the name field gets none
     * here.
     */
    void setupListeners() {
        database = new VehicleDatabase(getContext());
        tvAdd.setOnClickListener(this);
        etVehicleModelYear.setOnClickListener(this);
        etVehicleRegDate.setOnClickListener(this);
        etVehicleInsDate.setOnClickListener(this);
        etFuelType.setOnClickListener(this);
        etFuelType.addTextChangedListener(new ValidationTextWatcher(etFuelType, tiFuelType));
        etVehicleBrand.addTextChangedListener(new ValidationTextWatcher(etVehicleBrand, tiVehicleBrand));
        etVehicleModel.addTextChangedListener(new ValidationTextWatcher(etVehicleModel, tiVehicleModel));
        etVehicleModelYear.addTextChangedListener(new ValidationTextWatcher(etVehicleModelYear, tiVehicleModelYear));
        etVehiclePlateNumber.addTextChangedListener(new ValidationTextWatcher(etVehiclePlateNumber, tiVehiclePlateNumber));
        etVehicleRegDate.addTextChangedListener(new ValidationTextWatcher(etVehicleRegDate, tiVehicleRegDate));
        etVehicleInsDate.addTextChangedListener(new ValidationTextWatcher(etVehicleInsDate, tiVehicleInsDate));
    }

    /**
     * Opens a date dialog starting at today with earlier days disabled. The chosen date is kept in
     * milliseconds and shown formatted in the registration field.
     */
    void showRegDatePicker() {
        // This changes the process-wide default locale, not only this dialog's.
        Locale.setDefault(new Locale("en"));
        // The listener captures this final calendar and overwrites only year, month and day. The
        // stored instant therefore keeps the hour and minute at which the dialog was opened, and
        // the day counts in the notify methods rely on that.
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(System.currentTimeMillis());

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                registrationDateMillis = calendar.getTimeInMillis();
                etVehicleRegDate.setText(formatDate(registrationDateMillis));
            }
        }, currentYear, currentMonth, currentDate);
        // Passing the current instant as the minimum blocks picking any earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.setTitle("");
        datePickerDialog.show();
    }

    /**
     * Same flow as showRegDatePicker, but it fills insuranceDateMillis and the insurance field.
     */
    void showInsDatePicker() {
        Locale.setDefault(new Locale("en"));
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(System.currentTimeMillis());

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                insuranceDateMillis = calendar.getTimeInMillis();
                etVehicleInsDate.setText(formatDate(insuranceDateMillis));
            }
        }, currentYear, currentMonth, currentDate);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.setTitle("");
        datePickerDialog.show();
    }

    /**
     * Copies every field, then checks only name, plate number, registration date and insurance
     * date, in that order. The first empty one gets its error and focus, and nothing is saved.
     * Brand, model, model year and fuel type are not checked here.
     */
    void validateAndSave() {
        fuelType = etFuelType.getText().toString().trim();
        brand = etVehicleBrand.getText().toString().trim();
        model = etVehicleModel.getText().toString().trim();
        modelYear = etVehicleModelYear.getText().toString().trim();
        plateNumber = etVehiclePlateNumber.getText().toString().trim();
        vehicleName = etVehicleName.getText().toString().trim();
        registrationDate = etVehicleRegDate.getText().toString().trim();
        insuranceDate = etVehicleInsDate.getText().toString().trim();
        if (Validator.isEmpty(vehicleName)) {
            tiVehicleName.setError(getResources().getString(R.string.v_name));
            etVehicleName.requestFocus();
        } else if (Validator.isEmpty(plateNumber)) {
            tiVehiclePlateNumber.setError(getResources().getString(R.string.v_plate_number));
            etVehiclePlateNumber.requestFocus();
        } else if (Validator.isEmpty(registrationDate)) {
            tiVehicleRegDate.setError(getResources().getString(R.string.v_reg_date));
            etVehicleRegDate.requestFocus();
        } else if (Validator.isEmpty(insuranceDate)) {
            tiVehicleInsDate.setError(getResources().getString(R.string.v_ins_date));
            etVehicleInsDate.requestFocus();
        } else {
            // Order matters: the vehicle is inserted before its id is looked up, and vehicleId
            // must be set before the notify methods build alarm ids from it.
            saveVehicle();
            vehicleId = database.getVehicleId(appPreferences.getUserId(), vehicleName, plateNumber);
            notifyRegistrationExpiry();
            notifyInsuranceExpiry();
            Log.e("vehicleId", vehicleId + "");
        }
    }

    /**
     * The duplicate check matches on the user id plus name, brand, model, model year and plate
     * number, and a match only shows a toast. Otherwise the dates are saved as decimal millisecond
     * strings, and a success toast is followed by onBackPressed to leave the form.
     */
    void saveVehicle() {
        if (database.vehicleExists(appPreferences.getUserId(), vehicleName, brand, model, modelYear, plateNumber)) {
            Toast.makeText(context, "Vehicle '" + vehicleName + "' already exist", Toast.LENGTH_LONG).show();
        } else {
            Vehicle vehicle = new Vehicle();
            vehicle.setUserId(appPreferences.getUserId());
            vehicle.setBrand(brand);
            vehicle.setFuelType(fuelType);
            vehicle.setModel(model);
            vehicle.setModelYear(modelYear);
            vehicle.setNumberPlate(plateNumber);
            vehicle.setName(vehicleName);
            vehicle.setRegistrationExpiryDate(String.valueOf(registrationDateMillis));
            vehicle.setInsuranceExpiryDate(String.valueOf(insuranceDateMillis));
            database.insertVehicle(vehicle);
            Toast.makeText(context, getResources().getString(R.string.vehicle_added_successfully), Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        }
    }

    /**
     * Offers three fuel names from string resources. Tapping one writes it into the fuel field,
     * and that setText also runs the field's text watcher.
     */
    void showFuelTypeDialog() {
        final CharSequence[] items = {getResources().getString(R.string.petrol), getResources().getString(R.string.diesel), getResources().getString(R.string.gas)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_fuel_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etFuelType.setText(items[which]);
            }
        });
        builder.show();
    }

    /**
     * Refreshes the year list first so it starts from the current year.
     */
    void showModelYearDialog() {
        loadModelYears();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_vehicle_model));
        builder.setItems(modelYears, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etVehicleModelYear.setText(modelYears[which]);
            }
        });
        builder.show();
    }

    /**
     * Dispatches by view id; clicks from views with any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_add_vehicle_et_vehicle_model_year:
                showModelYearDialog();
                break;
            case R.id.et_select_fuel_type:
                showFuelTypeDialog();
                break;
            case R.id.fragment_add_vehicle_et_reg_exp_date:
                showRegDatePicker();
                break;
            case R.id.fragment_add_vehicle_et_ins_exp_date:
                showInsDatePicker();
                break;
            case R.id.fragment_add_vehicle_tv_add:
                validateAndSave();
                break;
        }
    }
}
