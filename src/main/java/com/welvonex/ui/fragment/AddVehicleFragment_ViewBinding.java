package com.welvonex.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

/**
 * Looks up each bound view by id and assigns it to the fragment field of the same name.
 */
public class AddVehicleFragment_ViewBinding<T extends AddVehicleFragment> implements Unbinder {
    protected T target;

    /**
     * Runs from ButterKnife.bind; every field is set in turn and the quoted name identifies the
     * field in the error raised if its view is missing.
     */
    public AddVehicleFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fuel type and name fields use ids without the fragment prefix, so layout ids must match
        // these exactly.
        target.tiFuelType = Utils.a(source, R.id.ti_select_fuel_type, "field 'tiFuelType'", TextInputLayout.class);
        target.etFuelType = Utils.a(source, R.id.et_select_fuel_type, "field 'etFuelType'", EditText.class);
        target.tiVehicleRegDate = Utils.a(source, R.id.fragment_add_vehicle_ti_reg_exp_date, "field 'tiVehicleRegDate'", TextInputLayout.class);
        target.tiVehicleName = Utils.a(source, R.id.fragment_add_vehicle_ti_vehicle_name, "field 'tiVehicleName'", TextInputLayout.class);
        target.tiVehicleInsDate = Utils.a(source, R.id.fragment_add_vehicle_ti_ins_exp_date, "field 'tiVehicleInsDate'", TextInputLayout.class);
        target.tiVehicleBrand = Utils.a(source, R.id.fragment_add_vehicle_ti_vehicle_brand, "field 'tiVehicleBrand'", TextInputLayout.class);
        target.tiVehicleModel = Utils.a(source, R.id.fragment_add_vehicle_ti_vehicle_model, "field 'tiVehicleModel'", TextInputLayout.class);
        target.tiVehicleModelYear = Utils.a(source, R.id.fragment_add_vehicle_ti_vehicle_model_year, "field 'tiVehicleModelYear'", TextInputLayout.class);
        target.tiVehiclePlateNumber = Utils.a(source, R.id.fragment_add_vehicle_ti_plate_number, "field 'tiVehiclePlateNumber'", TextInputLayout.class);
        target.etVehicleBrand = Utils.a(source, R.id.fragment_add_vehicle_et_vehicle_brand, "field 'etVehicleBrand'", EditText.class);
        target.etVehicleName = Utils.a(source, R.id.fragment_add_vehicle_et_vehicle_name, "field 'etVehicleName'", EditText.class);
        target.etVehicleRegDate = Utils.a(source, R.id.fragment_add_vehicle_et_reg_exp_date, "field 'etVehicleRegDate'", EditText.class);
        target.etVehicleInsDate = Utils.a(source, R.id.fragment_add_vehicle_et_ins_exp_date, "field 'etVehicleInsDate'", EditText.class);
        target.etVehicleModel = Utils.a(source, R.id.fragment_add_vehicle_et_vehicle_model, "field 'etVehicleModel'", EditText.class);
        target.etVehicleModelYear = Utils.a(source, R.id.fragment_add_vehicle_et_vehicle_model_year, "field 'etVehicleModelYear'", EditText.class);
        target.etVehiclePlateNumber = Utils.a(source, R.id.fragment_add_vehicle_et_plate_number, "field 'etVehiclePlateNumber'", EditText.class);
        target.tvAdd = Utils.a(source, R.id.fragment_add_vehicle_tv_add, "field 'tvAdd'", TextView.class);
        target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The toolbar title view is bound though the fragment sets its title through
        // setupBackToolbar.
        target.tvToolBarTitle = Utils.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    }
}
