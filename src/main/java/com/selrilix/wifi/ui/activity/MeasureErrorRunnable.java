package com.selrilix.wifi.ui.activity;

import android.widget.Toast;

/**
 * The test failed: back to the idle view, with a word why.
 */
class MeasureErrorRunnable implements Runnable {
    final SpeedMeasureActivity activity;

    MeasureErrorRunnable(SpeedMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unlike MeasureFinishRunnable, this leaves the measurer alone and only resets the view.
        activity.showIdle();
        Toast.makeText(activity, "测速失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
