package com.welvonex.callback;

/**
 * Called by a paged list adapter when its last row comes into view and more rows should be loaded.
 */
public interface ActionListener {

    /**
     * Carries no page number; the listener tracks what to load next.
     */
    void onAction();

}
