/*
 * Downloads the server's speed test file on a worker thread and reports to the listener. It sends
 * a start call and the Wi-Fi signal level first, then a speed about every half second, then the
 * overall average with its broadband figure and a finish call, or else an error call. startMeasure
 * replaces any running thread. Each run compares itself with the current thread field, so a
 * replaced or stopped run stops reading on its next chunk and makes no further speed, finish or
 * error calls. The download ends at the end of the file or once ten seconds have passed.
 */
package com.selrilix.wifi.core.speed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the download speed with a real download of the server's test file, for at most
 * MAX_MILLIS. One test runs at a time; starting another stops the running one.
 */
public class SpeedMeasurer implements Runnable {

    static final long MAX_MILLIS = 10000L;
    static final long UPDATE_MILLIS = 500L;

    private static SpeedMeasurer instance = null;

    private volatile SpeedListener listener = null;
    /**
     * The run that may still report; stopMeasure sets this to null, which is how an old run learns
     * it is no longer current.
     */
    private volatile Thread thread = null;

    public static synchronized SpeedMeasurer getInstance() {
        if (instance == null) {
            instance = new SpeedMeasurer();
        }
        return instance;
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public synchronized void startMeasure() {
        stopMeasure();
        thread = new Thread(this, "SpeedMeasurer");
        thread.start();
    }

    public synchronized void stopMeasure() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private boolean isCurrent(Thread me) {
        return thread == me;
    }

    @Override
    public void run() {
        Thread me = Thread.currentThread();
        SpeedListener l = listener;
        if (l != null) {
            l.onMeasureStart();
            l.onStrengthUpdate(readStrength());
        }
        long start = System.currentTimeMillis();
        long total = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppConfig.serverUrl + "/speedtest/download").openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            long lastTime = start;
            long lastTotal = 0;
            int n;
            // isCurrent is checked each time a read returns, so a stopped run ends on the chunk
            // after it was replaced.
            while ((n = in.read(buffer)) != -1 && isCurrent(me)) {
                total += n;
                long now = System.currentTimeMillis();
                if (now - lastTime >= UPDATE_MILLIS) {
                    // Reports the bytes since the last report over the time since it; for example,
                    // 600000 bytes in 500 ms gives 1,200,000 B/s, shown as about 1.14 MB/s.
                    report(total - lastTotal, now - lastTime, false);
                    lastTime = now;
                    lastTotal = total;
                }
                if (now - start >= MAX_MILLIS) {
                    break;
                }
            }
            in.close();
        } catch (IOException e) {
            Logger.warn("SpeedMeasurer", "download failed: " + e);
            // Only the current run reports the error; a replaced run ends quietly.
            if (isCurrent(me) && listener != null) {
                listener.onMeasureError();
            }
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (isCurrent(me) && total > 0) {
            // The average covers the whole elapsed time; the minimum of 1 ms keeps the division in
            // report from being by zero.
            report(total, Math.max(1, System.currentTimeMillis() - start), true);
            if (listener != null) {
                listener.onMeasureFinish();
            }
        } else if (isCurrent(me) && listener != null) {
            // An empty download from the current run counts as an error, not as a speed of zero.
            listener.onMeasureError();
        }
    }

    /**
     * Hands the speed of bytes over millis to the listener, in the largest unit below 1024.
     */
    private void report(long bytes, long millis, boolean isFinal) {
        SpeedListener l = listener;
        if (l == null) {
            return;
        }
        float speed = bytes * 1000f / millis;
        String unit = "B/s";
        if (speed >= 1024 * 1024) {
            speed /= 1024 * 1024;
            unit = "MB/s";
        } else if (speed >= 1024) {
            speed /= 1024;
            unit = "KB/s";
        }
        if (!isFinal) {
            l.onSpeedUpdate(speed, unit);
            return;
        }
        // Broadband is in bits per second with binary prefixes. For example, 1,200,000 B/s is
        // 9,600,000 bit/s, about 9.16 times 1048576, so "9.2M"; 50,000 B/s is 400,000 bit/s, which
        // is under 1048576 and gives "391K".
        float bits = bytes * 8000f / millis;
        String broadband = bits >= 1024 * 1024
                ? String.format(Locale.US, "%.1fM", bits / (1024 * 1024))
                : String.format(Locale.US, "%dK", Math.round(bits / 1024));
        l.onFinalSpeed(speed, unit, broadband);
    }

    private int readStrength() {
        WifiManager wifiManager = (WifiManager) WifiApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // With 101 levels the RSSI maps to 0 to 100, the percent the listener expects; missing
        // connection info gives 0.
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 101);
    }
}
