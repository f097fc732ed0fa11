/*
 * Shows fuel stations on a map around the device's position or a searched place, and lets the user
 * filter them, list them in a bottom sheet, open a detail panel, dial a station or move on to
 * detail and route screens. Once the map is ready, the permission callback builds a
 * GoogleApiClient; onConnected runs the location settings check, the last known location is
 * polled, and handleLocation starts fetchStations, whose response goes through parseStations into
 * refreshStationList and showStationsOnMap. The filter dialog is built once in onCreateView, and
 * fetchFilters fills it through parseFilters. The fields shared across these steps are the
 * stations list, markerStations, latitude and longitude, radius, and the search fields locationId,
 * region and keyword.
 */
package com.welvonex.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonex.R;
import com.welvonex.adapter.FilterAdapter;
import com.welvonex.adapter.FuelStationListResultAdapter;
import com.welvonex.model.BookingDetails;
import com.welvonex.model.BookingItem;
import com.welvonex.model.Option;
import com.welvonex.model.SearchCriteria;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.welvonex.widgets.CustomTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The same instance is registered as the client's connection callbacks, as its location listener
 * and as the search dialog's selection listener, so onDestroy has to detach it from the client.
 */
public class HomeFragment extends BaseFragment implements LocationSearchDialogFrag.OnLocationSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Outcome of one requestLocation call: each polling chain ends by invoking exactly one of
     * these two methods.
     */
    interface LocationCallback {
        void onLocationUnavailable();

        void onLocationFound(Location location);
    }

    /**
     * Built once by setupFilterDialog during the first onCreateView and only shown or dismissed
     * afterwards.
     */
    Dialog filterDialog;
    TextView tv_location, tvApplyFilter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_menu)
    ImageView ivToolbarMenu;
    @BindView(R.id.iv_toolbar_filter)
    ImageView ivToolbarFilter;
    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;
    @BindView(R.id.et_selected_location)
    TextView tvSelectedLocation;
    @BindView(R.id.ll_enter_location)
    LinearLayout llEnterLocation;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.fragment_petrostation_tv_name)
    CustomTextView tvStationDetailName;
    @BindView(R.id.fragment_petrostation_ratingbar)
    RatingBar fragmentPetrostationRatingbar;
    @BindView(R.id.fragment_petrostation_tv_reviews)
    CustomTextView tvStationDetailReviews;
    @BindView(R.id.fragment_petrostation_tv_address)
    CustomTextView tvStationDetailAddress;
    @BindView(R.id.fragment_petrostation_tv_estimated_time)
    CustomTextView tvStationDetailEstimatedTime;
    @BindView(R.id.fragment_petrostation_tv_distance)
    CustomTextView tvStationDetailDistance;
    @BindView(R.id.ll_station_detail)
    LinearLayout llStationDetail;
    /**
     * A new sheet is created on every showStationBottomSheet call; the list click listeners read
     * this field to dismiss the sheet that is currently open.
     */
    BottomSheetDialog stationBottomSheet;
    private GoogleMap map;
    private GoogleApiClient apiClient;
    private Location lastLocation;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.cl)
    CoordinatorLayout cl;
    @BindView(R.id.fabBottomshit)
    FloatingActionButton fabBottomshit;
    @BindView(R.id.fab_car)
    FloatingActionButton fabCar;
    /**
     * Selected filter options and radius. It is null until parseFilters gets a non-null response,
     * and several listeners check for that before reading it.
     */
    SearchCriteria filterData;
    Option filterItem;
    ArrayList<Option> facilityItems;
    ArrayList<Option> productItems;
    ArrayList<Option> serviceItems;
    RecyclerView rvFacilities, rvProducts, rvServices, rvStationList;
    /**
     * The position used for every search. A value of 0 means unknown: showStationsOnMap and
     * parseStations test latitude and longitude against zero, so a real coordinate of exactly 0 is
     * treated as unknown as well.
     */
    double latitude, longitude;
    Marker lastMarker, selectedMarker;
    /**
     * Lookup from a station marker to its station, filled by showStationsOnMap and read by the
     * marker click handlers and the detail and route buttons through selectedMarker.
     */
    HashMap<Marker, BookingDetails> markerStations = new HashMap<>();
    /**
     * The same list object is handed to FuelStationListResultAdapter, so parseStations clears and
     * refills it in place rather than replacing it.
     */
    ArrayList<BookingDetails> stations = new ArrayList<>();
    FuelStationListResultAdapter stationAdapter;
    BookingDetails currentStation;
    BookingItem currentService;
    String[] distanceOptions;
    /**
     * radius is the search radius in km as a string, sent as the radius parameter and starting at
     * "5". The other strings use "" for "not set", and the code tests them with equals("").
     */
    String radius = "5", phoneNumber = "", placeName = "", distance = "", locationId = "", region = "", location = "", keyword = "";
    LatLngBounds.Builder boundsBuilder;
    boolean usingPlace = false;
    /**
     * Index of the checked entry in distanceOptions. Cancel and resetSearch set it back to 0,
     * which is the first entry.
     */
    int distanceIndex = 0;
    StringBuilder facilityBuilder = null;
    StringBuilder productBuilder = null;
    StringBuilder serviceBuilder = null;
    /**
     * Kept across onCreateView calls so the layout, the bindings and the filter dialog are only
     * created once.
     */
    View rootView;
    boolean locationRequested = false;

    /**
     * Redraws the map from scratch: an optional green marker for the position, one marker per
     * station, and a bounds builder covering all of them. With a known position the camera first
     * zooms to level 10 on it, and each loop pass then fits the bounds with 90 px padding. With an
     * unknown position (0, 0), each pass also zooms to the current station at level 5, so with two
     * stations the camera ends on the second one at zoom 5. With no stations, only the position
     * marker and the zoom-10 move take place.
     */
    private void showStationsOnMap(double latitude, double longitude) {
        if (map != null) {
            map.clear();
            boundsBuilder = new LatLngBounds.Builder();
            if (latitude != 0d && longitude != 0d) {
                lastMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                        .title(context.getResources().getString(R.string.my_position))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_green)));
                boundsBuilder.include(new LatLng(latitude, longitude));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
            }
            for (int i = 0; i < stations.size(); i++) {
                currentStation = stations.get(i);
                lastMarker = map.addMarker(new MarkerOptions().position(new LatLng(currentStation.getLatitude(), currentStation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_station)));
                boundsBuilder.include(new LatLng(currentStation.getLatitude(), currentStation.getLongitude()));
                stations.set(i, currentStation);
                // Station markers carry no title, so the click handler below finds them by the
                // null title and resolves them through this map.
                markerStations.put(lastMarker, currentStation);

                if (stations.size() > 0)
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 90));
                if (latitude == 0d && longitude == 0d && stations.size() >= 1)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentStation.getLatitude(), currentStation.getLongitude()), 5));

            }
            // Taps on the marker titled with the my_position string are ignored. Any other marker
            // fills the detail panel from markerStations and shows the route button. Returning
            // true consumes the tap, so the map does not run its default marker handling.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    if (marker.getTitle() == null || !marker.getTitle().equals(context.getResources().getString(R.string.my_position))) {
                        selectedMarker = marker;
                        BookingDetails station = markerStations.get(marker);
                        tvStationDetailName.setText(station.getName());
                        // avg_rating is kept as a string, so this parse needs a numeric value from
                        // the server.
                        fragmentPetrostationRatingbar.setRating(Float.parseFloat(station.getRating()));
                        tvStationDetailReviews.setText(station.getRatingCount() + " " + getResources().getString(R.string.reviews));
                        tvStationDetailAddress.setText(station.getAddress());
                        // "-" is the placeholder that parseStations stores when no position is
                        // known. Any other value is read as a count of seconds and formatted by
                        // formatDuration.
                        if (station.getEstimatedTime().equals("-"))
                            tvStationDetailEstimatedTime.setText(station.getEstimatedTime());
                        else
                            tvStationDetailEstimatedTime.setText(formatDuration(Integer.parseInt(station.getEstimatedTime())));
                        tvStationDetailDistance.setText(station.getDistance() + " " + getResources().getString(R.string.km));
                        // Stored for the iv_call button, which dials whichever station was tapped
                        // last.
                        phoneNumber = station.getPhoneNumber();
                        Log.e("Id", station.getId());
                        llStationDetail.setVisibility(View.VISIBLE);
                        fabCar.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            // Tapping empty map area hides the detail panel and the route button again.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    llStationDetail.setVisibility(View.GONE);
                    fabCar.setVisibility(View.GONE);

                }
            });
        }
    }

    // Polls for the last known location, retrying once a second for up to 10 attempts.
    private void requestLocationWithRetry(final int attempt, final LocationCallback callback) {
        // Without fine location permission the chain ends at once as unavailable. Otherwise
        // getLastLocation runs for attempts 0 through 10. A null result at attempt 10 gives 10 + 1
        // > 10 and reports unavailable after about ten one-second waits, while at attempts 0 to 9
        // it schedules a retry.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            final Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                callback.onLocationFound(location);
            } else if (attempt + 1 > 10) {
                callback.onLocationUnavailable();
            } else {
                // The retry is posted with a one-second delay and carries attempt + 1 and the same
                // callback, so the count survives across the posts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLocationWithRetry(attempt + 1, callback);
                    }
                }, 1000L);
            }
        } else {
            callback.onLocationUnavailable();
        }
    }

    /**
     * Starts the polling chain at attempt 0.
     */
    private void requestLocation(final LocationCallback callback) {
        requestLocationWithRetry(0, callback);
    }

    /**
     * ButterKnife routes clicks on all nine bound views to this method, which dispatches on the
     * view id.
     */
    @OnClick({R.id.iv_toolbar_filter, R.id.iv_toolbar_menu, R.id.iv_call, R.id.fab, R.id.fab_car, R.id.ll_station_detail, R.id.ll_enter_location, R.id.iv_cancel_search, R.id.fabBottomshit})
    public void onClick(View view) {
        switch (view.getId()) {

            // The route button only becomes visible through the marker click handlers, which set
            // selectedMarker first. The station is passed as a Serializable extra.
            case R.id.fab_car:
                Bundle args = new Bundle();
                DrawPathFragment drawPathFragment = new DrawPathFragment();
                args.putSerializable(DrawPathFragment.stationDetailKey, markerStations.get(selectedMarker));
                drawPathFragment.setArguments(args);
                navigateTo(drawPathFragment);

                break;
            // Hides the route button, then re-runs the position lookup through resetSearch.
            case R.id.fab:
                fabCar.setVisibility(View.GONE);
                resetSearch();
                break;
            // Hides the single-station panel before opening the list of all stations.
            case R.id.fabBottomshit:
                fabCar.setVisibility(View.GONE);
                llStationDetail.setVisibility(View.GONE);
                showStationBottomSheet();
                break;
            case R.id.iv_cancel_search:
                resetSearch();
                break;
            // The detail screen gets the coordinates, distance, time and id rather than the whole
            // object. Distance and time may be the "-" placeholder.
            case R.id.ll_station_detail:
                Bundle extras = new Bundle();
                BookingDetails station = markerStations.get(selectedMarker);
                PetrostationDetailFragment detailFragment = new PetrostationDetailFragment();
                extras.putDouble(PetrostationDetailFragment.latitudeKey, station.getLatitude());
                extras.putDouble(PetrostationDetailFragment.longitudeKey, station.getLongitude());
                extras.putString(PetrostationDetailFragment.distanceKey, station.getDistance());
                extras.putString(PetrostationDetailFragment.timeKey, station.getEstimatedTime());
                extras.putString(PetrostationDetailFragment.idKey, station.getId());
                detailFragment.setArguments(extras);
                navigateTo(detailFragment);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in. If no marker has been
            // tapped, phoneNumber is still "" and the URI is just "tel:".
            case R.id.iv_call:
                Intent callintent = new Intent(Intent.ACTION_DIAL);
                callintent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callintent);
                break;
            // Relies on the host being MainActivity and opens its drawer from the start edge.
            case R.id.iv_toolbar_menu:
                ((MainActivity) activity).drawerLayout.openDrawer(Gravity.START);
                break;
            // The search dialog runs as a child fragment and reports the choice back through
            // onLocationSelected on this fragment.
            case R.id.ll_enter_location:
                llStationDetail.setVisibility(View.GONE);
                fabCar.setVisibility(View.GONE);
                LocationSearchDialogFrag searchFrag = LocationSearchDialogFrag.newInstance();
                searchFrag.setListener(this);
                searchFrag.show(getChildFragmentManager(), LocationSearchDialogFrag.TAG);
                break;
            case R.id.iv_toolbar_filter:
                filterDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new sheet and adapter over the shared stations list on each call. All three list
     * callbacks take a position index into that same list. The sheet is only shown when there are
     * stations; otherwise a toast says no record was found.
     */
    private void showStationBottomSheet() {
        stationBottomSheet = new BottomSheetDialog(getActivity());
        stationBottomSheet.setContentView(R.layout.layout_custom_bottomsheet);
        rvStationList = (RecyclerView) stationBottomSheet.findViewById(R.id.rv_list_results);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvStationList.setLayoutManager(linearLayoutManager);
        stationAdapter = new FuelStationListResultAdapter(context, stations);
        rvStationList.setAdapter(stationAdapter);
        stationAdapter.setLocationClickListener(new FuelStationListResultAdapter.OnLocationClickListener() {
            @Override
            public void onLocationClick(int position) {
                // The sheet is closed before navigating, so it does not stay above the next
                // screen.
                if (stationBottomSheet.isShowing())
                    stationBottomSheet.dismiss();
                Bundle extras = new Bundle();
                DrawPathFragment frag = new DrawPathFragment();
                extras.putSerializable(DrawPathFragment.stationDetailKey, stations.get(position));
                frag.setArguments(extras);
                navigateTo(frag);
            }
        });
        stationAdapter.setCallClickListener(new FuelStationListResultAdapter.OnCallClickListener() {
            @Override
            public void onCallClick(int position) {
                if (stationBottomSheet.isShowing())
                    stationBottomSheet.dismiss();
                Intent callintent = new Intent(Intent.ACTION_DIAL);
                callintent.setData(Uri.parse("tel:" + stations.get(position).getPhoneNumber()));
                startActivity(callintent);
            }
        });
        stationAdapter.setItemClickListener(new FuelStationListResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item click dismisses without checking isShowing, unlike the location and
                // call callbacks.
                stationBottomSheet.dismiss();
                Bundle extras = new Bundle();
                PetrostationDetailFragment detailFragment = new PetrostationDetailFragment();
                BookingDetails station = stations.get(position);
                extras.putDouble(PetrostationDetailFragment.latitudeKey, station.getLatitude());
                extras.putDouble(PetrostationDetailFragment.longitudeKey, station.getLongitude());
                extras.putString(PetrostationDetailFragment.distanceKey, station.getDistance());
                extras.putString(PetrostationDetailFragment.timeKey, station.getEstimatedTime());
                extras.putString(PetrostationDetailFragment.idKey, station.getId());
                detailFragment.setArguments(extras);
                navigateTo(detailFragment);
            }
        });
        if (stations.size() > 0)
            stationBottomSheet.show();
        else
            Toast.makeText(getContext(), getResources().getString(R.string.no_record_found), Toast.LENGTH_LONG).show();
    }

    /**
     * The client is only built inside the granted callback, so without permission none of the
     * location flow starts. The request asks for fine and coarse location with request code 1.
     */
    private void requestLocationPermission() {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(int request) {
                buildApiClient();
                Log.e("Permission", "Have Location Permission");

            }
        }, rootView, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    /**
     * fetchFilters is started first, and its response reaches parseFilters. That method and the
     * setup*List methods use tv_location and the three RecyclerView fields assigned below from the
     * dialog layout. The dialog uses a slide animation style, a white background and no title, and
     * it can be cancelled.
     */
    private void setupFilterDialog() {

        fetchFilters();
        filterDialog = new Dialog(activity, R.style.DialogSlideAnim);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.fragment_filter);
        filterDialog.setCancelable(true);
        // Copies the current window attributes and then widens them to MATCH_PARENT in both
        // directions, so the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(filterDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        filterDialog.getWindow().setAttributes(lp);
        // Status and navigation bar colours can only be set on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterDialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            filterDialog.getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        LinearLayout ll_location = (LinearLayout) filterDialog.findViewById(R.id.ll_location);
        tv_location = (TextView) filterDialog.findViewById(R.id.tv_location);
        tvApplyFilter = (TextView) filterDialog.findViewById(R.id.tv_apply);
        rvFacilities = (RecyclerView) filterDialog.findViewById(R.id.rv_facilities);
        rvProducts = (RecyclerView) filterDialog.findViewById(R.id.rv_product);
        rvServices = (RecyclerView) filterDialog.findViewById(R.id.rv_service);
        ImageView iv_back = (ImageView) filterDialog.findViewById(R.id.iv_back);
        ImageView iv_cancel = (ImageView) filterDialog.findViewById(R.id.iv_cancel);
        // Clears the filters without closing the dialog or searching: the radius goes back to "5",
        // the label to 5Km, the index to 0, and every option is deselected. Each list is then
        // rebuilt so its adapter shows the cleared state.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterData != null)
                    filterData.setDistance("5");
                tv_location.setText("5Km");
                distanceIndex = 0;
                if (filterData != null) {
                    facilityItems = filterData.getFacilities();
                    for (int i = 0; i < facilityItems.size(); i++) {
                        if (facilityItems.get(i).isSelected()) {
                            facilityItems.get(i).setSelected(false);
                        }
                    }
                    setupFacilityList();
                    productItems = filterData.getProducts();
                    for (int j = 0; j < productItems.size(); j++) {
                        if (productItems.get(j).isSelected()) {
                            productItems.get(j).setSelected(false);
                        }
                    }
                    setupProductList();
                    serviceItems = filterData.getServices();
                    for (int k = 0; k < serviceItems.size(); k++) {
                        if (serviceItems.get(k).isSelected()) {
                            serviceItems.get(k).setSelected(false);
                        }
                    }
                    setupServiceList();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistanceDialog();

            }
        });
        // Joins the ids of the selected options in each group with commas and removes the trailing
        // comma. For example, facility ids 3 and 7 become "3,7," and then "3,7"; with nothing
        // selected the result is "". The search runs after the dialog is dismissed.
        tvApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();

                if (filterData != null) {
                    facilityItems = filterData.getFacilities();
                    // This local builder hides the facilityBuilder field; the same holds for the
                    // product and service builders below.
                    StringBuilder facilityBuilder = new StringBuilder("");
                    for (int i = 0; i < facilityItems.size(); i++) {
                        if (facilityItems.get(i).isSelected()) {
                            facilityBuilder.append(facilityItems.get(i).getId()).append(",");
                        }
                    }
                    productItems = filterData.getProducts();
                    StringBuilder productBuilder = new StringBuilder("");
                    for (int i = 0; i < productItems.size(); i++) {
                        if (productItems.get(i).isSelected()) {
                            productBuilder.append(productItems.get(i).getId()).append(",");
                        }
                    }
                    serviceItems = filterData.getServices();
                    StringBuilder serviceBuilder = new StringBuilder("");
                    for (int i = 0; i < serviceItems.size(); i++) {
                        if (serviceItems.get(i).isSelected()) {
                            serviceBuilder.append(serviceItems.get(i).getId()).append(",");
                        }
                    }

                    if (facilityBuilder.length() > 0)
                        facilityBuilder = facilityBuilder.deleteCharAt(facilityBuilder.length() - 1);
                    if (productBuilder.length() > 0)
                        productBuilder = productBuilder.deleteCharAt(productBuilder.length() - 1);
                    if (serviceBuilder.length() > 0)
                        serviceBuilder = serviceBuilder.deleteCharAt(serviceBuilder.length() - 1);
                    // The joined lists are stored on filterData so onLocationSelected can reuse
                    // them later.
                    filterData.setFacilityIds(facilityBuilder.toString());
                    filterData.setProductIds(productBuilder.toString());
                    filterData.setServiceIds(serviceBuilder.toString());

                    // filterData's distance holds the chosen radius in km as a string, "5" unless
                    // another was chosen.
                    radius = filterData.getDistance();
                    // With no place, region or keyword chosen, the radius is sent and the search
                    // parameters are empty. With a search active, the radius is sent as "" and
                    // locationId, region and keyword go out instead.
                    if (locationId.equals("") && region.equals("") && keyword.equals("")) {
                        fetchStations(latitude, longitude, facilityBuilder.toString(),
                                serviceBuilder.toString(),
                                productBuilder.toString(),
                                radius,
                                "",
                                "",
                                "");
                    } else {
                        fetchStations(latitude, longitude, facilityBuilder.toString(),
                                serviceBuilder.toString(),
                                productBuilder.toString(),
                                "",
                                locationId,
                                region,
                                keyword);
                    }

                }
            }
        });
    }

    /**
     * Opens a single-choice list with the current index checked. For a label such as "10 km", the
     * label is shown and the text before the first space, "10", is stored as the distance. This
     * depends on buildDistanceOptions putting a space after the number.
     */
    private void showDistanceDialog() {

        new AlertDialog.Builder(activity).setSingleChoiceItems(distanceOptions, distanceIndex, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        distanceIndex = which;
                        distance = (distanceOptions[which]);
                        tv_location.setText(distance);
                        distance = distance.substring(0, distance.indexOf(' '));
                        Log.e("km=", "" + distance);
                        filterData.setDistance(distance);
                        dialog.dismiss();
                    }
                }

        ).show();
    }

    /**
     * Clears the detail panel, the radius label, locationId and region, then starts the location
     * check again. keyword and location keep their values.
     */
    private void resetSearch() {
        llStationDetail.setVisibility(View.GONE);
        tv_location.setText("5Km");
        distanceIndex = 0;
        locationId = "";
        region = "";
        tvSelectedLocation.setText(R.string.enter_location);
        checkLocationSettings();
    }

    private void checkLocationSettings() {
        // The request asks for one-second updates at balanced power accuracy. The same request is
        // also the one submitted to the settings check below.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Location updates are only requested when fine permission is held and the client has
        // connected (onConnected comes back here). onLocationChanged ignores them; the position
        // actually comes from the last-location polling below.
        if (apiClient != null && apiClient.isConnected() && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            // Keeps the map's built-in location layer off; the position appears only as the green
            // marker.
            map.setMyLocationEnabled(false);

        }
        // setAlwaysShow(true) asks the system to show the enable-location dialog even when the
        // user declined it before. On SUCCESS the polling chain runs. RESOLUTION_REQUIRED opens
        // the system dialog with request code 2, which onActivityResult answers by calling
        // resetSearch on RESULT_OK and so repeats this check. Every other status code is ignored.
        if (apiClient != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            requestLocation(new LocationCallback() {
                                @Override
                                public void onLocationUnavailable() {
                                    Snackbar.make(rootView, R.string.can_not_locate_you, Snackbar.LENGTH_LONG).show();
                                }

                                @Override
                                public void onLocationFound(Location location) {
                                    handleLocation(location);
                                }
                            });

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(activity, 2);
                            } catch (IntentSender.SendIntentException e) {
                                //failed to show dialog
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    /**
     * Shows a no-data snackbar when the list is empty. Otherwise it refreshes the bottom sheet
     * adapter, which exists only after the sheet has been opened once.
     */
    private void refreshStationList() {
        if (stations.size() == 0)
            showSnackbar(rootView, getResources().getString(R.string.no_data), Snackbar.LENGTH_SHORT);
        else
            if (stationAdapter != null) {
                stationAdapter.notifyDataSetChanged();
            }

    }

    /**
     * Stores the position, draws the green marker and installs the same click listeners as
     * showStationsOnMap, then searches with the current radius and no filters. The listeners are
     * installed here because the map may get its first marker before any station result arrives.
     * When the stations come back, parseStations calls showStationsOnMap, which clears and redraws
     * everything.
     */
    private void handleLocation(Location location) {
        lastLocation = location;
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();

            usingPlace = false;
            lastMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                    .title(context.getResources().getString(R.string.my_position))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_green)));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker.getTitle() == null || !marker.getTitle().equals(context.getResources().getString(R.string.my_position))) {
                        selectedMarker = marker;
                        BookingDetails station = markerStations.get(marker);
                        tvStationDetailName.setText(station.getName());
                        fragmentPetrostationRatingbar.setRating(Float.parseFloat(station.getRating()));
                        tvStationDetailReviews.setText(station.getRatingCount() + " " + getResources().getString(R.string.reviews));
                        tvStationDetailAddress.setText(station.getAddress());
                        if (station.getEstimatedTime().equals("-"))
                            tvStationDetailEstimatedTime.setText(station.getEstimatedTime());
                        else
                            tvStationDetailEstimatedTime.setText(formatDuration(Integer.parseInt(station.getEstimatedTime())));

                        tvStationDetailDistance.setText(station.getDistance() + " " + getResources().getString(R.string.km));
                        phoneNumber = station.getPhoneNumber();
                        Log.e("Id", station.getId());
                        llStationDetail.setVisibility(View.VISIBLE);
                        fabCar.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    llStationDetail.setVisibility(View.GONE);
                    fabCar.setVisibility(View.GONE);
                }
            });
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
            fetchStations(latitude, longitude, "",
                    "",
                    "",
                    radius,
                    "",
                    "",
                    "");
        } else {
            Snackbar.make(rootView, getResources().getString(R.string.could_not_get_location), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Converts a count of seconds into hours and minutes and drops the leftover seconds. For
     * example, 3725 gives h = 1 and m = 2, which prints as "01 h 02 min". Locale.ENGLISH keeps the
     * digits ASCII.
     */
    private String formatDuration(int second) {

        int h = second / 3600;
        int m = (second % 3600) / 60;
        return String.format(Locale.ENGLISH, "%02d h %02d min", h, m);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. Later calls return the kept rootView, so the bindings,
        // the map callback and the filter dialog are not set up again.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);

            boundsBuilder = new LatLngBounds.Builder();
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            // map must be assigned before the permission request, because the
                            // location chain it starts (handleLocation, checkLocationSettings)
                            // uses it.
                            map = googleMap;
                            requestLocationPermission();
                            // Until a location is known, center the map on the default position
                            if (latitude == 0d && longitude == 0d)
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble("23.614328"), Double.parseDouble("58.545284")), 10));

                        }
                    });

            setupFilterDialog();
        }

        return rootView;

    }

    /**
     * connect() runs asynchronously and its outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        apiClient.connect();
    }

    /**
     * Sends every filter as a string to the station search endpoint, with userid set to "0" for
     * users who are not logged in. Only an HTTP 200 response is parsed. The final latitude and
     * longitude are captured so that parseStations judges this request's own position. The
     * distance and region parameters hide the fields of the same names.
     */
    void fetchStations(final double latitude, final double longitude, String facility, String service, String product, String distance, String locationid, String region, String keyword) {

        ApiRequestHelper helper = new ApiRequestHelper(context, ApiEndpoints.searchStationPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String responseString) {
                showSnackbar(toolbar, responseString, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    parseStations(response, latitude, longitude);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else params.put("userid", "0");
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("radius", distance);
        params.put("facility_ids", facility);
        params.put("service_ids", service);
        params.put("product_ids", product);
        params.put("station_id", locationid);
        params.put("region", region);
        params.put("keyword", keyword);
        helper.executeGetRequest(params);
    }

    /**
     * Request code 3 carries a place picker result, and 2 is the location settings resolution
     * started in checkLocationSettings. Case 2 has no break and falls through to the default
     * break.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    handlePlaceResult(data);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    resetSearch();
                }
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Called once the client is connected, which starts the settings check and the location
     * lookup.
     */
    @Override
    public void onConnected(Bundle bundle) {
        checkLocationSettings();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Stores the search choice and labels the search field with whichever single value is set. For
     * example, with location "" and keyword "", the region is shown, and a mix of values falls
     * back to the prompt. The fetch then picks one of three cases: a keyword alone searches by
     * keyword without a radius; nothing set searches with the applied filters and the radius; any
     * other case searches by locationId and region.
     */
    @Override
    public void onLocationSelected(String id, String location, String region, String keyword) {
        locationId = id;
        this.region = region;
        this.location = location;
        this.keyword = keyword;
        Log.e("Location", "=" + this.location);
        Log.e("id", "=" + locationId);
        Log.e("region", "=" + this.region);
        Log.e("keyword", "=" + this.keyword);

        if (this.location.equals("") && this.keyword.equals("")) {
            tvSelectedLocation.setText(this.region);
        } else if (this.region.equals("") && this.keyword.equals("")) {

            tvSelectedLocation.setText(location);
        } else if (this.location.equals("") && this.region.equals("")) {

            tvSelectedLocation.setText(this.keyword);
        } else {
            tvSelectedLocation.setText(R.string.enter_location);
        }

        if (this.locationId.equals("") && this.region.equals("") && !this.keyword.equals("")) {
            fetchStations(latitude, longitude, "",
                    "",
                    "", "",
                    "",
                    "", this.keyword);

        } else if (this.locationId.equals("") && this.region.equals("") && this.keyword.equals("")) {
            // With no place, region or keyword, the filter lists go as applied (each "" when not
            // applied), with the radius.
            fetchStations(latitude, longitude, filterData.getFacilityIds(),
                    filterData.getServiceIds(),
                    filterData.getProductIds(), radius,
                    "",
                    "",
                    "");

        } else fetchStations(latitude, longitude, "",
                "",
                "", "",
                locationId,
                region, "");
    }

    /**
     * Rebuilds each option list from its JSON array and rebinds its grid. A missing or non-array
     * key makes optJSONArray return null, and that group is skipped. The distance options are only
     * built inside the Service branch, which reads max_km from distance and then resets it to "5".
     */
    void parseFilters(JSONObject jsonObject) {
        tv_location.setText("5Km");
        if (jsonObject != null) {
            filterData = new SearchCriteria();
            // distance holds max_km while the options are built, then the chosen radius, "5"
            // until another is chosen.
            filterData.setDistance(jsonObject.optString("max_km"));
            JSONArray filterArray = jsonObject.optJSONArray("Facility");
            if (filterArray != null) {
                facilityItems = new ArrayList<>();
                for (int i = 0; i < filterArray.length(); i++) {
                    filterItem = new Option();
                    JSONObject filterObject = filterArray.optJSONObject(i);
                    filterItem.setId(filterObject.optString("id"));
                    filterItem.setName(filterObject.optString("name"));
                    facilityItems.add(filterItem);
                }
                filterData.setFacilities(facilityItems);
                setupFacilityList();
            }
            filterArray = jsonObject.optJSONArray("Product");
            if (filterArray != null) {
                productItems = new ArrayList<>();
                for (int i = 0; i < filterArray.length(); i++) {
                    filterItem = new Option();
                    JSONObject filterObject = filterArray.optJSONObject(i);
                    filterItem.setId(filterObject.optString("id"));
                    filterItem.setName(filterObject.optString("name"));
                    productItems.add(filterItem);
                }
                filterData.setProducts(productItems);
                setupProductList();
            }
            filterArray = jsonObject.optJSONArray("Service");
            if (filterArray != null) {
                serviceItems = new ArrayList<>();
                for (int i = 0; i < filterArray.length(); i++) {
                    filterItem = new Option();
                    JSONObject filterObject = filterArray.optJSONObject(i);
                    filterItem.setId(filterObject.optString("id"));
                    filterItem.setName(filterObject.optString("name"));
                    serviceItems.add(filterItem);
                }
                filterData.setServices(serviceItems);
                setupServiceList();
                buildDistanceOptions();
                filterData.setDistance("5");
            }
        }
    }

    /**
     * Runs only when the response has a "Station" array. It clears the shared list, fills it with
     * one BookingDetails per entry, then refreshes the sheet adapter and redraws the map. Each
     * station's nested services, products and facilities are kept as BookingItem lists, and any
     * missing array is skipped.
     */
    void parseStations(JSONObject jsonObject, double localLatitude, double localLongitude) {


        if (jsonObject != null) {

            JSONArray stationArray = jsonObject.optJSONArray("Station");

            if (stationArray != null) {
                stations.clear();
                for (int i = 0; i < stationArray.length(); i++) {
                    currentStation = new BookingDetails();
                    JSONObject stationObject = stationArray.optJSONObject(i);
                    currentStation.setId(stationObject.optString("id"));
                    currentStation.setName(stationObject.optString("name"));
                    currentStation.setRegion(stationObject.optString("region"));
                    currentStation.setPhoneNumber(stationObject.optString("phone_number"));
                    currentStation.setAddress(stationObject.optString("address"));
                    // optDouble returns NaN when the key is missing or not numeric, and that value
                    // would then be used as a marker position.
                    currentStation.setLatitude(stationObject.optDouble("latitude"));
                    currentStation.setLongitude(stationObject.optDouble("longitude"));
                    currentStation.setInfo(stationObject.optString("info"));
                    // Distance and travel time are only meaningful when the user's position is known
                    if (localLatitude != 0.0 && localLongitude != 0.0) {
                        currentStation.setDistance(stationObject.optString("distance"));
                        currentStation.setEstimatedTime(stationObject.optString("estimated_time"));
                    } else {
                        currentStation.setDistance("-");
                        currentStation.setEstimatedTime("-");
                    }
                    // Kept as a string; the marker click handlers parse it with Float.parseFloat.
                    currentStation.setRating(stationObject.optString("avg_rating"));
                    currentStation.setRatingCount(stationObject.optString("rating_count"));


                    JSONArray array = stationObject.optJSONArray("services");
                    if (array != null) {
                        ArrayList<BookingItem> services = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            currentService = new BookingItem();
                            JSONObject serviceObject = array.optJSONObject(j);
                            currentService.setId(serviceObject.optString("id"));
                            currentService.setName(serviceObject.optString("name"));
                            services.add(currentService);
                        }
                        currentStation.setServices(services);
                    }
                    array = stationObject.optJSONArray("products");
                    if (array != null) {
                        ArrayList<BookingItem> products = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            currentService = new BookingItem();
                            JSONObject productObject = array.optJSONObject(j);
                            currentService.setId(productObject.optString("id"));
                            currentService.setName(productObject.optString("name"));
                            products.add(currentService);
                        }
                        currentStation.setProducts(products);
                    }
                    array = stationObject.optJSONArray("facilities");
                    if (array != null) {
                        ArrayList<BookingItem> facilities = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            currentService = new BookingItem();
                            JSONObject facilityObject = array.optJSONObject(j);
                            currentService.setId(facilityObject.optString("id"));
                            currentService.setName(facilityObject.optString("name"));
                            facilities.add(currentService);
                        }
                        currentStation.setFacilities(facilities);
                    }
                    stations.add(currentStation);
                }
                refreshStationList();
                showStationsOnMap(localLatitude, localLongitude);
            }
        }
    }

    /**
     * Two-column grid with a new FilterAdapter over the current facilityItems list. Option
     * selection lives on the Option objects themselves, which the apply and cancel listeners read
     * and clear.
     */
    void setupFacilityList() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvFacilities.setLayoutManager(gridLayoutManager);
        FilterAdapter adapter = new FilterAdapter(getActivity(), facilityItems);
        rvFacilities.setAdapter(adapter);

    }

    /**
     * A successful response is saved in preferences under "filter" before it is parsed. Only HTTP
     * 200 is handled as success.
     */
    void fetchFilters() {

        ApiRequestHelper helper = new ApiRequestHelper(getActivity(), ApiEndpoints.filterDataPath, false);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String responseString) {
                showSnackbar(toolbar, responseString, 50);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    appPreferences.putString("filter", response.toString());
                    parseFilters(response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else params.put("userid", "0");
        helper.executeGetRequest(params);
    }

    // Builds the radius choices in 5 km steps, capped at the maximum distance.
    void buildDistanceOptions() {
        // The number of options is max_km divided by 5 and rounded up, and each option is 5 km
        // above the previous one, capped at the maximum. For example, "12" gives ceil(2.4) = 3
        // options: 5, 10 and 12 km, while "15" gives 5, 10 and 15. Integer.parseInt below needs
        // max_km to be a whole number.
        int optionCount = (int) Math.ceil(Double.parseDouble(filterData.getDistance()) / 5);
        distanceOptions = new String[optionCount];
        int km = 0, maxKm = Integer.parseInt(filterData.getDistance());
        for (int i = 0; optionCount > 0; optionCount--, i++) {
            km += 5;
            if (km > maxKm) {
                km = maxKm;
            }
            distanceOptions[i] = km + " " + getResources().getString(R.string.km);

            Log.e("location value", "" + km);
        }
    }

    /**
     * Same two-column setup as the facility list, built over serviceItems.
     */
    void setupServiceList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvServices.setLayoutManager(gridLayoutManager);
        FilterAdapter adapter = new FilterAdapter(getActivity(), serviceItems);
        rvServices.setAdapter(adapter);

    }

    /**
     * Replaces latitude and longitude with the picked place, so later searches measure from there.
     * It then searches with the current radius and no filters.
     */
    void handlePlaceResult(Intent data) {
        Place place = PlacePicker.getPlace(context, data);
        placeName = place.getName().toString();
        latitude = place.getLatLng().latitude;
        longitude = place.getLatLng().longitude;
        usingPlace = true;
        fetchStations(latitude, longitude, "",
                "",
                "", radius,
                "",
                "",
                "");
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * The client lives as long as the fragment, whose view is kept: its location updates stop and
     * it lets go of this fragment here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are only removed from a connected client; the client is disconnected either way.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.disconnect();
        }
    }

    /**
     * Same two-column setup as the facility list, built over productItems.
     */
    void setupProductList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvProducts.setLayoutManager(gridLayoutManager);
        FilterAdapter adapter = new FilterAdapter(getActivity(), productItems);
        rvProducts.setAdapter(adapter);
    }

}
