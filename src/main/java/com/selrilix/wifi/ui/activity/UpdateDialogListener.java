/*
 * Serves both as the task that shows the update dialog and as that dialog's listener. run() builds
 * a two-button dialog with this object as its listener, and onConfirm() later opens the recorded
 * download address with a view intent.
 */
package com.selrilix.wifi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selrilix.wifi.R;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.util.DialogUtils;
import com.selrilix.wifi.widget.dialog.DialogListener;

/**
 * Offers the new version in a dialog; confirming opens its download address.
 */
class UpdateDialogListener extends DialogListener implements Runnable {
    final Activity activity;

    UpdateDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If this task is posted and arrives after the activity has begun finishing, it shows
        // nothing.
        if (activity.isFinishing()) {
            return;
        }
        // The version and the address are read from SiteRecorder on each call rather than kept in
        // fields.
        String version = new SiteRecorder().getUpdateVersion();
        DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.update_title),
                activity.getString(R.string.update_message, version), this,
                activity.getString(R.string.update_later), activity.getString(R.string.update_now));
    }

    @Override
    public void onConfirm() {
        String url = new SiteRecorder().getUpdateUrl();
        // With no update address recorded, confirming only closes the dialog and opens nothing.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
