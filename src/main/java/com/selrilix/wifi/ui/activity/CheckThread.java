package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.util.AppUtils;

/**
 * Checks whether the server announced a newer client version and offers it.
 */
class CheckThread extends Thread {
    final MainActivity activity;

    CheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.hasNewVersion()) {
            // The version check runs on this thread. Only the dialog goes to the main thread.
            activity.runOnUiThread(new UpdateDialogListener(activity));
        }
    }
}
