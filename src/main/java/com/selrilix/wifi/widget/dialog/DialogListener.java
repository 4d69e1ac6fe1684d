package com.selrilix.wifi.widget.dialog;

/**
 * Buttons of the app's dialogs: the confirm (right) button calls onConfirm, the left button
 * onCancel.
 */
public abstract class DialogListener {

    public abstract void onConfirm();

    /**
     * Optional. By default cancelling does nothing.
     */
    public void onCancel() {
    }
}
