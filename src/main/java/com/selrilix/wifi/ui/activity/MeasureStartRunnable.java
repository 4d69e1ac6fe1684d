package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.core.speed.SpeedMeasurer;

/**
 * Posted when a test has finished: releases the measurer so that start begins a new test. The
 * result stays on screen.
 */
class MeasureStartRunnable implements Runnable {
    final SpeedMeasureActivity activity;

    MeasureStartRunnable(SpeedMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpeedMeasurer.getInstance().stopMeasure();
    }
}
