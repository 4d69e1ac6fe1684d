package com.selrilix.wifi.core.speed;

/**
 * Progress of a speed test, called on SpeedMeasurer's thread.
 */
public interface SpeedListener {

    /**
     * Comes first, followed by onStrengthUpdate, before any byte is downloaded.
     */
    public void onMeasureStart();

    /**
     * The speed of the last moment, in the unit given: "B/s", "KB/s" or "MB/s".
     */
    public void onSpeedUpdate(float speed, String unit);

    /**
     * The average of the whole test, and the broadband it equals, e.g. "4.0M".
     */
    public void onFinalSpeed(float speed, String unit, String broadband);

    /**
     * The Wi-Fi signal strength in percent.
     */
    public void onStrengthUpdate(int strength);

    /**
     * Follows onFinalSpeed. onMeasureError comes instead of both. A test replaced by another gets
     * neither.
     */
    public void onMeasureFinish();

    public void onMeasureError();
}
