/*
 * Shows the stored mileage entries for one vehicle beneath a header with its name, plate, brand,
 * model and fuel type. The Vehicle comes from the arguments, and entries are loaded once from
 * VehicleDatabase into milageList, which is handed to the adapter. A single delete goes through
 * onDelete, which removes the row from the database, from milageList and from the adapter in turn.
 * The options menu offers clear-all and is shown only while the list has entries. An empty list
 * shows the no-record text instead of the list.
 */
package com.welvonex.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.MilageListAdapter;
import com.welvonex.database.VehicleDatabase;
import com.welvonex.listener.DeleteListener;
import com.welvonex.model.Notification2;
import com.welvonex.model.Vehicle;

import java.util.ArrayList;

public class MilageListFragment extends BaseFragment implements DeleteListener {

    @BindView(R.id.rv_milage) RecyclerView rvMilage;
    @BindView(R.id.tv_no_record) TextView tvNoRecord;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView tvToolBarTitle;
    @BindView(R.id.tv_brand) TextView tvBrand;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_model) TextView tvModel;
    @BindView(R.id.tv_fuel_type) TextView tvFuelType;
    @BindView(R.id.tv_plate_number) TextView tvPlateNumber;

    View rootView;
    VehicleDatabase dbHelper;
    LinearLayoutManager layoutManager;
    MilageListAdapter milageAdapter;
    ArrayList<Notification2> milageList;
    Vehicle vehicle;
    /**
     * Argument key for the Serializable Vehicle; MilageCalculatorFragment uses this key when it
     * opens this screen.
     */
    public static String KEY_VEHICLE = "vehicle";
    /**
     * These start empty, so when no arguments arrive bindVehicleInfo leaves the brand, model and
     * fuel views as the layout has them.
     */
    String brandName = "", modelName = "", plateNumber = "", vehicleName = "", fuelType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_milage_history, container, false);
        ButterKnife.bind(this, rootView);
        dbHelper = new VehicleDatabase(getContext());
        setupVehicleBackToolbar(toolbar, getResources().getString(R.string.milage_history_toolbar));
        // readArguments must run first: setupRecyclerView loads entries by this vehicle's id, and
        // bindVehicleInfo reads the strings that readArguments fills.
        readArguments();
        setupRecyclerView();
        bindVehicleInfo();
        // The menu flag is set only after the list has been loaded, so clear-all is offered only
        // when there is something to clear.
        if (milageList.size() <= 0) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
        return rootView;
    }

    void readArguments(){
        Bundle args = getArguments();
        if (args != null) {
            vehicle = (Vehicle) args.getSerializable(KEY_VEHICLE);
            modelName = vehicle.getModel();
            brandName = vehicle.getBrand();
            plateNumber = vehicle.getNumberPlate();
            vehicleName = vehicle.getName();
            fuelType = vehicle.getFuelType();
        }
    }

    @Override
    public void onDelete(final int position, Object item) {
        // Both the entry and the position are final because the dialog callback uses them after
        // onDelete has returned.
        final Notification2 milage = (Notification2) item;
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_prompt))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        dbHelper.deleteMilage(milage);
                        milageList.remove(position);
                        milageAdapter.notifyItemRemoved(position);
                        // The rows below move up and are bound again, so the new first row shows
                        // its delete control.
                        milageAdapter.notifyItemRangeChanged(position, milageList.size());
                        // When the last row goes, the menu is hidden and the no-record text is
                        // shown, while the RecyclerView stays visible but empty.
                        if (milageList.size() <= 0) {
                            setHasOptionsMenu(false);
                            tvNoRecord.setVisibility(View.VISIBLE);
                        } else {
                            setHasOptionsMenu(true);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Brand, model and fuel type are made visible only when non-empty, so a vehicle without them
     * keeps those views as the layout defines. Name and plate are set every time, even when empty.
     * Fuel type is shown in brackets, so Diesel appears as (Diesel).
     */
    void bindVehicleInfo() {
        if (!brandName.equals("")) {
            tvBrand.setVisibility(View.VISIBLE);
            tvBrand.setText(brandName);
        }

        if (!modelName.equals("")) {
            tvModel.setVisibility(View.VISIBLE);
            tvModel.setText(modelName);
        }

        if (!fuelType.equals("")) {
            tvFuelType.setVisibility(View.VISIBLE);
            tvFuelType.setText("(" + fuelType + ")");
        }

        tvName.setText(vehicleName);
        tvPlateNumber.setText(plateNumber);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_clear_all, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns true for clear-all as soon as the prompt is shown; the deletion itself runs only
     * when the user answers Yes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_clear_all:
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.milage_history_prompt))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Clear-all deletes this vehicle's entries, the ones listed, but
                                // leaves milageList and the adapter as they were, only hiding the list.
                                for (Notification2 entry : milageList) dbHelper.deleteMilage(entry);
                                setHasOptionsMenu(false);
                                rvMilage.setVisibility(View.GONE);
                                tvNoRecord.setVisibility(View.VISIBLE);
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Loads entries by the vehicle's id, so vehicle must already have been set by readArguments.
     * The adapter receives the row layout, the activity and this fragment as its DeleteListener,
     * which is how onDelete is reached.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        milageList = dbHelper.getMilageEntries(vehicle.getVehicleId());
        rvMilage.setLayoutManager(layoutManager);
        milageAdapter = new MilageListAdapter(milageList, R.layout.item_milage_history, activity, this);
        rvMilage.setAdapter(milageAdapter);
        updateEmptyState();
    }

    /**
     * Shows either the list or the no-record text, never both. On an empty list it also hides the
     * menu, and onCreateView then sets the menu again from the same size check.
     */
    private void updateEmptyState() {
        if (milageList.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvMilage.setVisibility(View.VISIBLE);
        } else {
            rvMilage.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
            setHasOptionsMenu(false);
        }
    }
}
