/* Stand-in for Google Play services' SupportMapFragment (not served here): a support Fragment whose
 * view is a plain light-coloured panel and which hands its GoogleMap to getMapAsync callbacks on
 * the main thread. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final int MAP_BACKGROUND = 0xFFE8E6E1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(MAP_BACKGROUND);
        if (map == null) {
            map = new GoogleMap();
        }
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
        return mapView;
    }

    /**
     * Hands the map to the callback on the main thread, once this fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here, unlike Play services, which throws when getMapAsync
        // is called off it.
        if (map == null) {
            pendingCallbacks.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
