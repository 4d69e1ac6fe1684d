/*
 * Holds one signal strength, fixed at construction, and hands it to the activity's showStrength
 * when run, for example after being posted.
 */
package com.selrilix.wifi.ui.activity;

class StrengthUpdateRunnable implements Runnable {
    final SpeedMeasureActivity activity;
    private final int strength;

    StrengthUpdateRunnable(SpeedMeasureActivity activity, int strength) {
        this.activity = activity;
        this.strength = strength;
    }

    @Override
    public void run() {
        activity.showStrength(strength);
    }
}
