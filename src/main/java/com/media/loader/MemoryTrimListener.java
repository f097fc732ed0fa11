package com.media.loader;

/**
 * Told by LifecycleManagerFragment when the system runs low on memory.
 */
public interface MemoryTrimListener {

    /**
     * No argument says how low memory is, only that it ran low.
     */
    void onLowMemory();

}
