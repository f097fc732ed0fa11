package com.welvonex.callback;

/**
 * Called when the user confirms an action, such as a snackbar's action button.
 */
public interface ConfirmListener {

    /**
     * Carries no data; the caller knows which action is confirmed.
     */
    void onConfirm();

}
