/*
 * ButterKnife binding class for AddVehicleFragment. The constructor looks up each view by id in
 * the inflated layout and assigns it to the matching package-visible field of the fragment. unbind
 * sets all of those fields back to null. The fragment is held as target only until unbind runs.
 */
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
 * Typed on T so the target may be AddVehicleFragment or any subclass of it.
 */
public class AddVehicleFragment_ViewBinding<T extends AddVehicleFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: findRequiredViewAsType throws if the id is absent from the layout
     * or the view is not of the given class. The quoted field name appears in that error, so a
     * view removed from the layout fails during onCreateView rather than later.
     */
    public AddVehicleFragment_ViewBinding(T target, View source) {
        this.target = target;

        // These ids and field names must stay in step with the @BindView annotations on the
        // fragment's fields.
        target.tiFuelType = Utils.findRequiredViewAsType(source, R.id.ti_select_fuel_type, "field 'tiFuelType'", TextInputLayout.class);
        target.etFuelType = Utils.findRequiredViewAsType(source, R.id.et_select_fuel_type, "field 'etFuelType'", EditText.class);
        target.tiVehicleRegDate = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_reg_exp_date, "field 'tiVehicleRegDate'", TextInputLayout.class);
        target.tiVehicleName = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_vehicle_name, "field 'tiVehicleName'", TextInputLayout.class);
        target.tiVehicleInsDate = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_ins_exp_date, "field 'tiVehicleInsDate'", TextInputLayout.class);
        target.tiVehicleBrand = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_vehicle_brand, "field 'tiVehicleBrand'", TextInputLayout.class);
        target.tiVehicleModel = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_vehicle_model, "field 'tiVehicleModel'", TextInputLayout.class);
        target.tiVehicleModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_vehicle_model_year, "field 'tiVehicleModelYear'", TextInputLayout.class);
        target.tiVehiclePlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_ti_plate_number, "field 'tiVehiclePlateNumber'", TextInputLayout.class);
        target.etVehicleBrand = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_vehicle_brand, "field 'etVehicleBrand'", EditText.class);
        target.etVehicleName = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_vehicle_name, "field 'etVehicleName'", EditText.class);
        target.etVehicleRegDate = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_reg_exp_date, "field 'etVehicleRegDate'", EditText.class);
        target.etVehicleInsDate = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_ins_exp_date, "field 'etVehicleInsDate'", EditText.class);
        target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_vehicle_model, "field 'etVehicleModel'", EditText.class);
        target.etVehicleModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_vehicle_model_year, "field 'etVehicleModelYear'", EditText.class);
        target.etVehiclePlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_et_plate_number, "field 'etVehiclePlateNumber'", EditText.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.fragment_add_vehicle_tv_add, "field 'tvAdd'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    }

    /**
     * A second call throws because target is cleared on the first. Clearing the fields drops the
     * fragment's references to the old view tree, so any later use of them finds null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tiFuelType = null;
        target.etFuelType = null;
        target.tiVehicleRegDate = null;
        target.tiVehicleName = null;
        target.tiVehicleInsDate = null;
        target.tiVehicleBrand = null;
        target.tiVehicleModel = null;
        target.tiVehicleModelYear = null;
        target.tiVehiclePlateNumber = null;
        target.etVehicleBrand = null;
        target.etVehicleName = null;
        target.etVehicleRegDate = null;
        target.etVehicleInsDate = null;
        target.etVehicleModel = null;
        target.etVehicleModelYear = null;
        target.etVehiclePlateNumber = null;
        target.tvAdd = null;
        target.toolbar = null;
        target.tvToolBarTitle = null;
    }
}
