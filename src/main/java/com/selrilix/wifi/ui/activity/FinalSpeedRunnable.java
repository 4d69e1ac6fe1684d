package com.selrilix.wifi.ui.activity;

class FinalSpeedRunnable implements Runnable {
    final SpeedMeasureActivity activity;
    private final float speed;
    private final String unit;
    private final String unit2;

    FinalSpeedRunnable(SpeedMeasureActivity activity, float speed, String unit, String unit2) {
        this.activity = activity;
        this.speed = speed;
        this.unit = unit;
        this.unit2 = unit2;
    }

    @Override
    public void run() {
        activity.showFinalSpeed(speed, unit, unit2);
    }
}
