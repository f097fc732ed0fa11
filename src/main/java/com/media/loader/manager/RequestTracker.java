package com.media.loader.manager;

/**
 * Marks the requests that belong to one LifecycleManagerFragment; it declares nothing yet.
 */
public interface RequestTracker {
}
