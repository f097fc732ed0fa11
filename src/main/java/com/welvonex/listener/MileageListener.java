package com.welvonex.listener;

/**
 * Called when the user opens the mileage of a row; item is the row's model object.
 */
public interface MileageListener {

    /**
     * Rows pass their model as Object; listeners cast it themselves.
     */
    void onMileage(int position, Object item);

}
