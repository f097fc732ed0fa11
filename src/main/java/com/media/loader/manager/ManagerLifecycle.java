package com.media.loader.manager;

import java.util.HashSet;

/**
 * Forwards the start, stop and destroy callbacks of a LifecycleManagerFragment to the listeners
 * registered here.
 */
public class ManagerLifecycle {

    public interface Listener {
        void onStart();

        void onStop();

        void onDestroy();
    }

    private final HashSet<Listener> listeners = new HashSet<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    void onStart() {
        for (Listener listener : listeners) {
            listener.onStart();
        }
    }

    void onStop() {
        for (Listener listener : listeners) {
            listener.onStop();
        }
    }

    void onDestroy() {
        for (Listener listener : listeners) {
            listener.onDestroy();
        }
    }
}
