package com.selrilix.wifi.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends the splash: opens the main screen and closes the splash page.
 */
class SplashRunnable implements Runnable {
    final Activity activity;

    SplashRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user may have left during the splash; then the main screen is not opened.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
