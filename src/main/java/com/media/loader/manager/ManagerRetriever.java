/*
 * Returns the one manager fragment kept per FragmentManager, found by a fixed tag so that repeated
 * calls reuse the fragment already attached instead of adding more. The shared singleton holds no
 * state of its own.
 */
package com.media.loader.manager;

import android.support.v4.app.FragmentManager;

/**
 * Finds the LifecycleManagerFragment of a FragmentManager by its tag, adding one when there is
 * none.
 */
public class ManagerRetriever {

    private static final String FRAGMENT_TAG = "com.media.loader.manager";

    private static final ManagerRetriever INSTANCE = new ManagerRetriever();

    public static ManagerRetriever get() {
        return INSTANCE;
    }

    LifecycleManagerFragment getManagerFragment(FragmentManager fragmentManager) {
        LifecycleManagerFragment current =
                (LifecycleManagerFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = new LifecycleManagerFragment();
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            fragmentManager.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return current;
    }
}
