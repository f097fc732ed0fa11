/* Stand-in for Google Play services' FusedLocationProviderApi (not served here): hands on to
 * android.location.LocationManager's gps and network providers. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER};

    /** The platform listeners (one per provider) registered for each listener, per client. */
    private final Map<GoogleApiClient, Map<LocationListener, List<android.location.LocationListener>>>
            registrations = new WeakHashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The newest last known location of the enabled gps and network providers, or null when there
     * is none or the client is not connected.
     */
    public Location getLastLocation(GoogleApiClient client) {
        if (!client.isConnected()) {
            return null;
        }
        LocationManager locationManager = locationManager(client);
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)
                    || !locationManager.isProviderEnabled(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Registers for updates from the gps and network providers on the main looper, at the
     * request's interval and smallest displacement, and hands each update to the listener while the
     * client stays connected. A listener registered again through the same client replaces its
     * earlier request.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        // Returns nothing, where Play services returns a PendingResult of Status.
        if (!client.isConnected()) {
            throw new IllegalStateException("Connect the client before requesting updates");
        }
        removeLocationUpdates(client, listener);
        LocationManager locationManager = locationManager(client);
        List<android.location.LocationListener> forwarders = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    } else {
                        // A disconnected client gets no more updates.
                        removeLocationUpdates(client, listener);
                    }
                }
            };
            // Updates arrive on the main looper whatever thread calls, where Play services calls
            // back on the calling thread's looper.
            locationManager.requestLocationUpdates(provider, request.interval,
                    request.smallestDisplacement, forwarder, Looper.getMainLooper());
            forwarders.add(forwarder);
        }
        synchronized (registrations) {
            Map<LocationListener, List<android.location.LocationListener>> clientRegistrations =
                    registrations.get(client);
            if (clientRegistrations == null) {
                clientRegistrations = new HashMap<>();
                registrations.put(client, clientRegistrations);
            }
            clientRegistrations.put(listener, forwarders);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> forwarders;
        synchronized (registrations) {
            Map<LocationListener, List<android.location.LocationListener>> clientRegistrations =
                    registrations.get(client);
            forwarders = clientRegistrations == null ? null : clientRegistrations.remove(listener);
        }
        if (forwarders != null) {
            LocationManager locationManager = locationManager(client);
            for (android.location.LocationListener forwarder : forwarders) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
