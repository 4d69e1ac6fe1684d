/*
 * Carries the final speed, unit and broadband text and, when run, passes them to
 * SpeedMeasureActivity.showFinalSpeed.
 */
package com.selrilix.wifi.ui.activity;

class FinalSpeedRunnable implements Runnable {
    final SpeedMeasureActivity activity;
    private final float speed;
    private final String unit;
    private final String broadband;

    FinalSpeedRunnable(SpeedMeasureActivity activity, float speed, String unit, String broadband) {
        this.activity = activity;
        this.speed = speed;
        this.unit = unit;
        this.broadband = broadband;
    }

    @Override
    public void run() {
        activity.showFinalSpeed(speed, unit, broadband);
    }
}
