/*
 * Forwards this fragment's start, stop and destroy callbacks to a ManagerLifecycle and its
 * low-memory callback to an optional MemoryTrimListener, and gives each instance its own
 * RequestTracker. On attach it asks ManagerRetriever for the fragment tied to the activity's
 * support fragment manager and, when that is another instance, joins that fragment's set of
 * children; onDetach leaves the set again.
 */
package com.media.loader.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.media.loader.MemoryTrimListener;

import java.util.HashSet;

public class LifecycleManagerFragment extends Fragment {
    private final ManagerLifecycle lifecycle;
    private final RequestTracker requestTracker = new RequestTracker() {
    };
    /**
     * Filled only by the onAttach of other instances; being a HashSet, it lists a child once even
     * if it is added twice.
     */
    private final HashSet<LifecycleManagerFragment> childFragments = new HashSet<>();
    private MemoryTrimListener memoryListener;
    private LifecycleManagerFragment parentFragment;

    public LifecycleManagerFragment() {
        this(new ManagerLifecycle());
    }

    /**
     * Android re-creates fragments through the no-argument constructor, so this one is for code
     * that supplies its own lifecycle; the annotation silences the lint check against such
     * constructors.
     */
    @SuppressLint({"ValidFragment"})
    public LifecycleManagerFragment(ManagerLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    private void addChild(LifecycleManagerFragment child) {
        this.childFragments.add(child);
    }

    private void removeChild(LifecycleManagerFragment child) {
        this.childFragments.remove(child);
    }

    ManagerLifecycle getLifecycle() {
        return this.lifecycle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.parentFragment = ManagerRetriever.get().getManagerFragment(getActivity().getSupportFragmentManager());
        // Skips the case where the retriever hands back this same fragment, which would make the
        // fragment its own child.
        if (this.parentFragment != this) {
            this.parentFragment.addChild(this);
        }
    }

    public void setMemoryListener(MemoryTrimListener listener) {
        this.memoryListener = listener;
    }

    public MemoryTrimListener getMemoryListener() {
        return this.memoryListener;
    }

    public RequestTracker getRequestTracker() {
        return this.requestTracker;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when onAttach never ran or onDetach already ran; clearing it makes a second
        // onDetach do nothing.
        if (this.parentFragment != null) {
            this.parentFragment.removeChild(this);
            this.parentFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.memoryListener != null) {
            this.memoryListener.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
    }
}
