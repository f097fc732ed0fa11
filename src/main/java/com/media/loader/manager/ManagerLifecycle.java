package com.media.loader.manager;

/**
 * Receives the start, stop and destroy callbacks of a LifecycleManagerFragment; nothing listens to
 * them yet.
 */
public class ManagerLifecycle {

    /**
     * Package-private, so only classes in this package can call these.
     */
    void onStart() {
    }

    void onStop() {
    }

    void onDestroy() {
    }
}
