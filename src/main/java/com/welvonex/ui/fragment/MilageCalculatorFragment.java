/*
 * Takes a vehicle from the arguments and prefills the previous meter reading with the last reading
 * stored for that vehicle. On Submit it checks the amount, the quantity and both readings, then
 * works out mileage as distance over quantity. A valid result is shown in place of the Submit
 * button and saved to VehicleDatabase as a Notification2 entry. The options menu opens the list of
 * saved entries for the same vehicle. Input texts and parsed numbers are kept in fields so that
 * validation, calculation and saving share them, and these steps must run in that order.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.database.VehicleDatabase;
import com.welvonex.model.Notification2;
import com.welvonex.model.Vehicle;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;

import java.text.DecimalFormat;

public class MilageCalculatorFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.til_current_meter_reading) TextInputLayout tiCurrentMeterReading;
    @BindView(R.id.milage_calulator_ti_before_reading) TextInputLayout tiBeforeReading;
    @BindView(R.id.milage_calulator_ti_quentity) TextInputLayout tiQuantity;
    @BindView(R.id.milage_calulator_ti_amount) TextInputLayout tiAmount;
    @BindView(R.id.milage_calulator_et_amount) EditText etAmount;
    @BindView(R.id.milage_calulator_et_quentity) EditText etQuantity;
    @BindView(R.id.et_current_meter_reading) EditText etCurrentReading;
    @BindView(R.id.milage_calulator_et_before_reading) EditText etBeforeReading;
    @BindView(R.id.ll_milage) LinearLayout llMilage;
    @BindView(R.id.milage_calulator_tv_milage) TextView tvMilage;
    @BindView(R.id.milage_calulator_tv_submit) TextView tvSubmit;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView tvToolBarTitle;

    View rootView;
    /**
     * The texts start empty, so when no arguments arrive lastReadingText stays empty and
     * lastReading keeps its initial 0 for the comparison in validateAndCalculate.
     */
    String placeholder = "", quantityText = "", lastReadingText = "", currentReadingText = "", vehicleId = "", mileageText = "";

    Double mileage;
    Double quantity;
    String amountText = "";
    int previousReading;
    int currentReading;
    int lastReading;
    VehicleDatabase dbHelper;

    /**
     * Argument key under which the caller puts the Vehicle as a Serializable; readArguments casts
     * it back.
     */
    public static String KEY_VEHICLE = "vehicle";
    public static String KEY_VEHICLE_ID = "vehicle_id";
    Vehicle vehicle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_milage_calculator, container, false);
        ButterKnife.bind(this, rootView);
        setupBackToolbar(toolbar, getResources().getString(R.string.milage_calculator_toolbar));
        dbHelper = new VehicleDatabase(getContext());
        // readArguments needs dbHelper to fetch the stored last reading. It must run before
        // setupListeners, which copies that reading into the previous-reading field.
        readArguments();
        setupListeners();
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Passes the same Vehicle on to MilageListFragment, so the list shows the entries saved for
     * this vehicle.
     */
    void openMilageList(){
        Bundle bundle = new Bundle();
        MilageListFragment fragment = new MilageListFragment();
        bundle.putSerializable(MilageListFragment.KEY_VEHICLE, vehicle);
        fragment.setArguments(bundle);
        navigateTo(fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_milage, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case R.id.menu_milage:
                openMilageList();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Called only from validateAndCalculate after every check has passed, so the previous reading,
     * quantity and current reading are all non-empty. It parses lastReading again from the
     * previous-reading field, so the distance is current minus the entered previous reading. For
     * example, readings 1200 and 1500 with quantity 20 give 300 / 20 = 15, and with quantity 12
     * they give 25. Hiding Submit leaves no way to press it again for the shown result.
     */
    void calculateMileage(){
        lastReading = Integer.parseInt(etBeforeReading.getText().toString().trim());
        llMilage.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        quantity = Double.parseDouble(quantityText);
        mileage = ((currentReading- lastReading) / quantity);
        // The pattern keeps at most two decimal places and drops trailing zeros, so 15.0 shows as
        // 15 and 13.456 shows as 13.46.
        DecimalFormat df = new DecimalFormat("##.##");
        // saveMilage stores this rounded text, not the double, so the saved mileage matches what
        // is shown.
        mileageText = df.format(mileage);
        tvMilage.setText(mileageText);
        saveMilage();
    }

    /**
     * Reads all four inputs, then runs the checks in order and stops at the first failure, setting
     * the error on that field's layout and moving focus to it. Only when every check passes does
     * it call calculateMileage. Each reading is compared only after it has been found non-empty.
     */
    void validateAndCalculate(){
        quantityText = etQuantity.getText().toString().trim();
        if (etBeforeReading.getText().toString().trim().length() != 0)
        {
            // When the field is empty, previousReading keeps the value from an earlier Submit or
            // its initial 0; the empty check below then stops the run anyway.
            previousReading = Integer.parseInt(etBeforeReading.getText().toString().trim());
        }
        currentReadingText = etCurrentReading.getText().toString().trim();
        amountText = etAmount.getText().toString().trim();
        if (!lastReadingText.equals(""))
        {
            // lastReading comes from the stored reading, not from the screen, so the previous
            // reading typed in must not be lower than the last one saved.
            lastReading = Integer.parseInt(lastReadingText);
        }

        if (!currentReadingText.equals(""))
        {
            currentReading = Integer.parseInt(currentReadingText);
        }

        if (Validator.isEmpty(amountText))
        {
            tiAmount.setError(getResources().getString(R.string.v_amount));
            etAmount.requestFocus();
        }
        else if (Validator.isEmpty(quantityText))
        {
            tiQuantity.setError(getResources().getString(R.string.v_quantity));
            etQuantity.requestFocus();
        }
        else if (TextUtils.isEmpty(etBeforeReading.getText().toString().trim()))
        {
            tiBeforeReading.setError(getResources().getString(R.string.v_previous));
            etBeforeReading.requestFocus();
        }
        else if (previousReading < lastReading)
        {
            // With 1000 stored as the last reading, a previous reading of 900 is rejected here,
            // while 1000 or more passes.
            tiBeforeReading.setError(getResources().getString(R.string.v_previous_reading_must_be_greater_than_last));
            etBeforeReading.requestFocus();
        }
        else if (Validator.isEmpty(currentReadingText))
        {
            tiCurrentMeterReading.setError(getResources().getString(R.string.v_current_reading));
            etCurrentReading.requestFocus();
        }
        else if (currentReading < previousReading)
        {
            // A current reading below the previous one is rejected. Equal readings pass and give a
            // mileage of 0.
            tiCurrentMeterReading.setError(getResources().getString(R.string.v_current_reading_is_not_greter));
            etCurrentReading.requestFocus();
        }
        else
        {
            calculateMileage();
        }

    }
    
    /**
     * The mileage is stored in the fields of a Notification2 record; the date is in seconds.
     */
    void saveMilage(){

        // Integer division drops the milliseconds, so 12,345 ms is stored as 12 seconds.
        Long tsLong = System.currentTimeMillis()/1000;
        Notification2 milageEntry = new Notification2();
        milageEntry.setVehicleId(vehicleId);
        milageEntry.setAmount(amountText);
        milageEntry.setMileage(mileageText);
        milageEntry.setQuantity(quantityText);
        milageEntry.setReadingAfter(currentReadingText);
        // The before value is the parsed integer, so leading zeros typed in are dropped. The after
        // value is stored as the trimmed text as entered.
        milageEntry.setReadingBefore(String.valueOf(previousReading));
        milageEntry.setDate(tsLong);
        dbHelper.insertMilage(milageEntry);
    }
    
    void readArguments(){
        Bundle args = getArguments();
        if (args != null) {
            // When arguments are present, a Vehicle is expected under KEY_VEHICLE. Its id selects
            // the stored last reading and is kept for the saved entry.
            vehicle = (Vehicle) args.getSerializable(KEY_VEHICLE);
            lastReadingText = dbHelper.getLastReading(vehicle.getVehicleId());
            vehicleId = vehicle.getVehicleId();
        }
    }

    void setupListeners() {
        // The prefill runs before the watchers are added, so setting this text does not trigger
        // the previous-reading watcher.
        etBeforeReading.setText(lastReadingText);
        tvSubmit.setOnClickListener(this);
        etAmount.addTextChangedListener(new ValidationTextWatcher(etAmount, tiAmount));
        etQuantity.addTextChangedListener(new ValidationTextWatcher(etQuantity, tiQuantity));
        etCurrentReading.addTextChangedListener(new ValidationTextWatcher(etCurrentReading, tiCurrentMeterReading));
        etBeforeReading.addTextChangedListener(new ValidationTextWatcher(etBeforeReading, tiBeforeReading));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.milage_calulator_tv_submit:
                validateAndCalculate();
                break;
        }
    }
}
