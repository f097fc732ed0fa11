/*
 * Shows a map with a car marker at the device's last known position and a marker at the station
 * passed in the arguments, and draws a route between the two. Once the map is ready, the
 * permission check builds and connects the location client. On connecting, location updates and a
 * settings check start, and either a settings success or a new fix calls refreshMap. refreshMap
 * clears the map, adds both markers into the shared bounds builder, requests the route when both
 * points exist and then stops updates. The route JSON comes back through loadRoute, is parsed in
 * ParseRouteTask, turned into a polyline in PolylineDrawTask off the main thread, and drawn on the
 * main thread.
 */
package com.welvonex.ui.fragment;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.model.BookingDetails;
import com.welvonex.util.AppUtils;
import com.welvonex.util.DirectionsParser;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import timber.log.Timber;

public class DrawPathFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    View rootView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvToolBarTitle;

    SupportMapFragment mapFragment;

    /**
     * Argument key under which the caller stores the serialized BookingDetails that loadArguments
     * reads.
     */
    public static String stationDetailKey = "fuel_station_detail";
    BookingDetails stationDetail;
    /**
     * Collects every marker position so loadRoute can fit the camera to them. It is created once
     * in setupMap and never reset, so positions from earlier refreshes stay included.
     */
    LatLngBounds.Builder boundsBuilder;

    /**
     * Null until onMapReady; every method that adds markers or polylines runs only after that
     * callback.
     */
    private GoogleMap googleMap;

    /**
     * Stays null until location permission is granted, which onDestroy and refreshMap check before
     * removing updates.
     */
    private GoogleApiClient apiClient;
    LocationRequest locationRequest;
    Location lastLocation;

    Double latitude, longitude;
    Double stationLatitude, stationLongitude;
    LatLng currentLatLng;
    LatLng stationLatLng;
    /**
     * Holds whichever marker was added last; on each refresh the station marker replaces the car
     * marker here.
     */
    Marker marker;

    /**
     * Builds the query as origin=lat,lng&destination=lat,lng and appends it to the directions_url
     * resource. For example, an origin of (1.5, 103.8) gives origin=1.5,103.8. With no network
     * nothing is requested, and the map keeps only its markers.
     */
    private void drawRoute(LatLng origin, LatLng destination) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + destination.latitude + "," + destination.longitude;
        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&key=YOUR_API_KEY&" + "sensor=false";

        // Building the url to the web service
        String url = getString(R.string.directions_url) + parameters;
        Log.e("url", "=" + str_origin + "&" + str_dest);

        if (AppUtils.isNetworkConnected(context)) {
            loadRoute(url, R.color.app_brown);

        }
    }

    /**
     * stationDetail stays null when the fragment was created without arguments.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            stationDetail = (BookingDetails) bundle.getSerializable(stationDetailKey);
        }
    }

    /**
     * Runs from onConnected, so apiClient is connected here. It asks for fixes every 10 seconds
     * (10 * 1000 ms) and no faster, only after a move of at least 20 metres, at balanced power
     * accuracy.
     */
    private void requestLocationUpdates() {
        locationRequest = new LocationRequest();

        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(10 * 1000L);
        locationRequest.setSmallestDisplacement(20F);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            // The built-in location dot stays off; the car marker shows the position instead.
            googleMap.setMyLocationEnabled(false);
        }

        // Checks whether the device's location settings satisfy this request; setAlwaysShow marks
        // location as required for it.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    // Settings already fit, so the map is drawn at once instead of waiting for the
                    // first update.
                    case LocationSettingsStatusCodes.SUCCESS:
                        refreshMap();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Shows the system dialog with request code 2. Its outcome goes to the
                            // hosting activity's onActivityResult, not to this fragment.
                            status.startResolutionForResult(activity, 2);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    // Settings cannot be changed from here, so the map stays as the
                    // permission-time refresh drew it until a fix arrives.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    /**
     * Places the car marker at the last known fix and adds it to the camera bounds; with no
     * permission, no connected client or no fix, currentLatLng keeps its earlier value.
     */
    private void addCurrentLocationMarker() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        } else if (apiClient.isConnected()) {
            // Reads the cached last fix rather than waiting for a new one. It can be null, so the
            // null check below is needed.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();

                currentLatLng = new LatLng(latitude, longitude);

                if (currentLatLng != null) {
                    marker = googleMap.addMarker(new MarkerOptions()
                            .position(currentLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_white_car_yellow_back)));
                    boundsBuilder.include(currentLatLng);
                }
            }
        }
    }

    /**
     * Reads the station position from the booking's latitude and
     * longitude; stationDetail must be set from the arguments, or this throws.
     */
    private void addStationMarker() {
        stationLatitude = stationDetail.getLatitude();
        stationLongitude = stationDetail.getLongitude();
        stationLatLng = new LatLng(stationLatitude, stationLongitude);

        Log.e("fuelstation", "" + stationLatLng);

        if (stationLatLng != null) {
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(stationLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_white_welvonex_red_back)));
            // Included after the car position, so the bounds that loadRoute uses span both points.
            boundsBuilder.include(stationLatLng);
        }
    }

    /**
     * Redraws from scratch: clear removes every marker and polyline before both markers are added
     * again. The car marker runs first so currentLatLng is current before the route check.
     */
    private void refreshMap() {
        googleMap.clear();

        addCurrentLocationMarker();
        addStationMarker();
        if (currentLatLng != null && stationLatLng != null) {
            drawRoute(currentLatLng, stationLatLng);
        }
        // Once locationRequest exists, each refresh also stops location updates. After the
        // settings success or the first fix, no further update redraws the map.
        if (!(locationRequest == null || apiClient == null)) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    /**
     * The bounds builder is created before the map loads so the marker methods can include points
     * into it. The permission check waits for onMapReady because refreshMap draws on googleMap.
     */
    private void setupMap() {
        boundsBuilder = new LatLngBounds.Builder();
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_draw_path);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                checkLocationPermission();
            }
        });
    }

    /**
     * The API client is built only once the permission is granted; refreshMap then runs right
     * away, before the client has connected, so this first pass places no car marker; the
     * refresh after connecting does.
     */
    private void checkLocationPermission() {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(int permissionCode) {
                buildApiClient();
                Log.e("Permission", "Have Location Permission");
                refreshMap();
            }
        }, rootView, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
    }


    /**
     * Arguments are read before setupMap starts the asynchronous map load, so stationDetail is set
     * before the first refresh adds the station marker.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_draw_path, container, false);
        ButterKnife.bind(this, rootView);

        setupBackToolbar(toolbar, getResources().getString(R.string.location));

        loadArguments();

        setupMap();

        return rootView;
    }

    /**
     * connect is asynchronous; onConnected or onConnectionFailed fires later. Each call replaces
     * apiClient with a new client.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }

    /**
     * Each fix redraws the whole map, and refreshMap then stops further updates.
     */
    @Override
    public void onLocationChanged(Location location) {
        refreshMap();
    }

    /**
     * Location requests and the settings check need a connected apiClient, so they start only
     * here.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Turns parsed routes into PolylineOptions off the main thread. Each route replaces
     * lineOptions, so only the last route's points are returned. Every point map must hold "lat"
     * and "lng" strings.
     */
    private class PolylineDrawTask extends AsyncTask<List<List<HashMap<String, String>>>, Integer, PolylineOptions> {

        /**
         * Color resource id passed down from drawRoute through ParseRouteTask.
         */
        int colorRes = -1;

        public PolylineDrawTask(int colorRes) {
            this.colorRes = colorRes;
        }

        @Override
        protected PolylineOptions doInBackground(List<List<HashMap<String, String>>>... result) {
            PolylineOptions lineOptions = new PolylineOptions();

            // Traversing through all the routes
            if (result[0] != null && result[0].size() > 0) {
                for (int i = 0; i < result[0].size(); i++) {
                    ArrayList<LatLng> points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();

                    try {
                        // Fetching i-th route
                        List<HashMap<String, String>> path = result[0].get(i);

                        // Fetching all the points in i-th route
                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            // A missing or non-numeric value throws. The catch below keeps the
                            // points read so far for this route, which are still drawn.
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));

                            points.add(new LatLng(lat, lng));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    lineOptions.width(activity.getResources().getDimensionPixelSize(R.dimen._3sdp));
                    lineOptions.color(ContextCompat.getColor(context, colorRes));
                }
            }
            return lineOptions;
        }

        @Override
        protected void onPostExecute(PolylineOptions lineOptions) {
            super.onPostExecute(lineOptions);

            // doInBackground never returns null, so this always adds the polyline. It runs on the
            // main thread, where map calls are made.
            if (lineOptions != null) {
                // Drawing polyline in the Google Map for the i-th route
                googleMap.addPolyline(lineOptions);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * First stage of route drawing: parses the directions JSON off the main thread through
     * DirectionsParser. If any route came back, it starts PolylineDrawTask with the same color.
     */
    private class ParseRouteTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        int colorRes = -1;

        public ParseRouteTask(int colorRes) {
            this.colorRes = colorRes;
        }

        /**
         * Only the first string is parsed. On a JSON or parser error, the empty list created first
         * is returned.
         */
        protected List<List<HashMap<String, String>>> parseRouteJson(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsParser parser = new DirectionsParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            return parseRouteJson(jsonData);
        }

        /**
         * A null or empty result stops here, and no polyline is drawn.
         */
        protected void onRouteParsed(List<List<HashMap<String, String>>> routes) {
            if (routes != null) {
                if (routes.size() > 0) {
                    new PolylineDrawTask(colorRes).execute(routes);
                }
            }
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            onRouteParsed(routes);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Fetches the directions JSON with a GET request. On success the camera first fits the
     * markers' bounds with 50 pixels of padding, then parsing starts. An error response draws no
     * route.
     */
    void loadRoute(String url, final int lineColor) {

        ApiRequestHelper helper = new ApiRequestHelper(activity, url, false);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Timber.d("Success %s", response);
                if (response != null) {
                    // build needs at least one included point; refreshMap adds both markers before
                    // the request starts.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
                    new ParseRouteTask(lineColor).execute(response.toString());
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int statusCode, String error) {

            }
        });
        // Sends no extra query parameters; the whole query is already in the url.
        helper.executeGetRequest(new HashMap<String, String>());
    }

    /**
     * Stops updates only when they could have been requested, since locationRequest and apiClient
     * stay null until connection and permission.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!(locationRequest == null || apiClient == null)) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }
}
