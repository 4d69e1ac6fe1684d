package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.core.speed.SpeedMeasurer;

/**
 * Posted when a test has finished: releases the measurer so that start begins a new test. The
 * result stays on screen.
 */
class MeasureFinishRunnable implements Runnable {
    final SpeedMeasureActivity activity;

    MeasureFinishRunnable(SpeedMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view is not touched, so the final speed already shown remains.
        SpeedMeasurer.getInstance().stopMeasure();
    }
}
