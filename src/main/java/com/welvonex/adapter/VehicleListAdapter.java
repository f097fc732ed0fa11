/*
 * Each holder binds its views through ButterKnife when it is created. onBindViewHolder then fills
 * those views from the vehicle at that position and wires the three click handlers. The list,
 * layout and listeners are given once to the constructor. The list is stored as given, so changes
 * to it show only after the RecyclerView is notified.
 */
package com.welvonex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.listener.DeleteListener;
import com.welvonex.listener.EditListener;
import com.welvonex.listener.MileageListener;
import com.welvonex.model.Vehicle;

import java.util.ArrayList;

/**
 * Lists the stored vehicles; each row has delete, edit and mileage controls that report the row
 * position and its vehicle to the matching listener.
 */
public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.myViewHolder> {
	private ArrayList<Vehicle> vehicles;
	/**
	 * This is the row layout to inflate. It must contain every id bound in the holder, or creating
	 * a holder fails.
	 */
	private int layoutId;
	DeleteListener deleteListener;
	EditListener editListener;
	MileageListener mileageListener;

	class myViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_vehicle_name)
		TextView tvName;
		@BindView(R.id.tv_plate_number)
		TextView tvPlateNumber;
		@BindView(R.id.tv_brand)
		TextView tvBrand;
		@BindView(R.id.tv_model)
		TextView tvModel;
		@BindView(R.id.tv_fuel_type)
		TextView tvFuelType;
		@BindView(R.id.tv_model_year)
		TextView tvModelYear;
		@BindView(R.id.tv_delete)
		TextView tvDelete;
		@BindView(R.id.tv_edit)
		TextView tvEdit;
		@BindView(R.id.tv_mileage)
		TextView tvMileage;

		public myViewHolder(View itemView) {
			super(itemView);
			// This fills the annotated fields from itemView, so it must run before
			// onBindViewHolder touches them.
			ButterKnife.bind(this, itemView);
		}
	}

	public VehicleListAdapter(ArrayList<Vehicle> vehicles, int layoutId, DeleteListener deleteListener,
	                          EditListener editListener, MileageListener mileageListener) {
		this.vehicles = vehicles;
		this.layoutId = layoutId;
		this.deleteListener = deleteListener;
		this.editListener = editListener;
		this.mileageListener = mileageListener;
	}

	@Override
	public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(layoutId, parent, false);
		return new VehicleListAdapter.myViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(VehicleListAdapter.myViewHolder holder, final int position) {
		final Vehicle vehicle = vehicles.get(position);
		holder.tvName.setText(vehicle.getName());
		holder.tvPlateNumber.setText(vehicle.getNumberPlate());
		holder.tvBrand.setText(vehicle.getBrand());
		holder.tvModel.setText(vehicle.getModel());
		holder.tvFuelType.setText(vehicle.getFuelType());
		// modelYear is a String, so setText treats it as text and not as a resource id.
		holder.tvModelYear.setText(vehicle.getModelYear());
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners are called without a null check, so all three must be non-null by
				// the time a row is clicked.
				deleteListener.onDelete(position, vehicle);
			}
		});
		holder.tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editListener.onEdit(position, vehicle);
			}
		});
		holder.tvMileage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mileageListener.onMileage(position, vehicle);
			}
		});
	}

	@Override
	public int getItemCount() {
		return vehicles.size();
	}
}
