package com.welvonex.listener;

/**
 * Called when the user chooses to edit a row; item is the row's model object.
 */
public interface EditListener {

    /**
     * item is typed Object; the listener casts it to the row's model.
     */
    void onEdit(int position, Object item);

}
