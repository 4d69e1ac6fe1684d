/*
 * Holds one speed reading and its unit, fixed at construction, and passes both to the activity's
 * showSpeed when run, for example after being posted to the main thread.
 */
package com.selrilix.wifi.ui.activity;

class SpeedUpdateRunnable implements Runnable {
    final SpeedMeasureActivity activity;
    private final float speed;
    private final String unit;

    SpeedUpdateRunnable(SpeedMeasureActivity activity, float speed, String unit) {
        this.activity = activity;
        this.speed = speed;
        this.unit = unit;
    }

    @Override
    public void run() {
        activity.showSpeed(speed, unit);
    }
}
