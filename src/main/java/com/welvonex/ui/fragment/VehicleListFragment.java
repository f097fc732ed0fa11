/*
 * Shows the stored vehicles in a list screen with a drawer toolbar and an add button in the
 * options menu. onCreateView binds the views, loads all vehicles from VehicleDatabase, and
 * registers this fragment as the adapter's delete, edit and mileage listener and as a back stack
 * listener. Deleting asks for confirmation in a dialog, then removes the vehicle from the database
 * and from the list. Edit, mileage and add open other fragments through navigateTo. Whenever this
 * fragment is again the top of the main container, the list is reloaded, and updateEmptyState
 * swaps the list for a no-records text when it is empty.
 */
package com.welvonex.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.welvonex.adapter.VehicleListAdapter;
import com.welvonex.database.VehicleDatabase;
import com.welvonex.listener.DeleteListener;
import com.welvonex.listener.EditListener;
import com.welvonex.listener.MileageListener;
import com.welvonex.model.Vehicle;

import java.util.ArrayList;

public class VehicleListFragment extends BaseFragment implements DeleteListener, EditListener, MileageListener, FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.fragment_my_vehicle_rv)
    RecyclerView rvMyVehicle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.no_records)
    TextView tvNoRecord;

    @BindView(R.id.title)
    TextView tvToolBarTitle;
    LinearLayoutManager layoutManager;

    View rootView;
    VehicleDatabase vehicleDao;
    VehicleListAdapter adapter;
    /**
     * Filled by setupRecyclerView and refilled in place by onBackStackChanged, so the object
     * handed to the adapter is never reassigned.
     */
    ArrayList<Vehicle> vehicles;

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        vehicleDao = new VehicleDatabase(getContext());
        vehicles = vehicleDao.getAllVehicles();
        rvMyVehicle.setLayoutManager(layoutManager);
        // This fragment fills all three listener slots: delete, edit and mileage.
        adapter = new VehicleListAdapter(vehicles, R.layout.item_my_vehicle, this, this, this);
        rvMyVehicle.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Called after every change to vehicles. It also requests a full adapter refresh, which after
     * onDelete comes on top of the item notifications.
     */
    private void updateEmptyState() {

        if (vehicles.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvMyVehicle.setVisibility(View.VISIBLE);
        } else {
            rvMyVehicle.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_vehicle, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        // Registered here and removed in onDestroyView, so each created view adds exactly one
        // listener.
        getFragmentManager().addOnBackStackChangedListener(this);
        setupDrawerToolbarWhite(toolbar, getResources().getString(R.string.my_vehicle_toolbar));
        // Needed for onCreateOptionsMenu to be called, which is where the add item comes from.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDelete(final int position, Object item) {
        final Vehicle vehicle = (Vehicle) item;
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_prompt))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The database row is deleted first, then the in-memory entry at the
                        // adapter position passed in.
                        vehicleDao.deleteVehicle(vehicle);
                        vehicles.remove(position);
                        adapter.notifyItemRemoved(position);
                        // The range from the removed position to the new size is passed on after
                        // removal, e.g. deleting row 1 of 4 passes 1 and 3. The empty-state text
                        // is refreshed after it.
                        adapter.notifyItemRangeChanged(position, vehicles.size());
                        updateEmptyState();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Add, edit and the mileage screens are added above this one and leave with a back press,
     * which does not rebuild this view, so the list is read again whenever it is on top.
     */
    @Override
    public void onBackStackChanged() {
        if (getFragmentManager().findFragmentById(R.id.main_container) == this) {
            vehicles.clear();
            vehicles.addAll(vehicleDao.getAllVehicles());
            updateEmptyState();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super, so no back stack change reaches this fragment once its views are
        // gone.
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_add:

                navigateTo(new AddVehicleFragment());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onEdit(int position, Object item) {

        Vehicle vehicle = (Vehicle) item;
        Bundle bundle = new Bundle();
        EditVehicleFragment editVehicleFragment = new EditVehicleFragment();
        // The vehicle travels as a Serializable argument under the edit fragment's own key;
        // onMileage does the same with the mileage fragment's key.
        bundle.putSerializable(EditVehicleFragment.vehicleKey, vehicle);
        editVehicleFragment.setArguments(bundle);
        navigateTo(editVehicleFragment);

    }

    @Override
    public void onMileage(int position, Object item) {

        Bundle args = new Bundle();
        Vehicle vehicle = (Vehicle) item;
        MilageCalculatorFragment fragment = new MilageCalculatorFragment();
        args.putSerializable(MilageCalculatorFragment.KEY_VEHICLE, vehicle);

        fragment.setArguments(args);
        navigateTo(fragment);
    }

}
