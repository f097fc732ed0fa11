package com.welvonex.listener;

/**
 * Called when the user deletes a row; item is the row's model object.
 */
public interface DeleteListener {

    /**
     * VehicleListAdapter passes a Vehicle as item; casting it back is the listener's job.
     */
    void onDelete(int position, Object item);

}
