package com.selrilix.wifi.core.scan;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.selrilix.wifi.common.utils.Logger;

/**
 * Starts platform scans and hands their results to the listener when the platform announces
 * them. While scanning it scans again every interval; past the timeout it hands over what the
 * platform has and stops.
 */
public class WifiScanner implements Runnable {

    private final Context context;
    private final WifiManager wifiManager;
    /**
     * Bound to the main looper, so every posted run() executes on the main thread, whatever thread
     * called startScan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanResultReceiver receiver = null;
    private WifiScanListener listener = null;
    private long scanInterval = 10000L;
    private long scanTimeout = 30000L;
    private long scanStartTime = 0L;

    public WifiScanner(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void setScanListener(WifiScanListener listener) {
        this.listener = listener;
    }

    public void setScanInterval(long scanInterval) {
        this.scanInterval = scanInterval;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    /**
     * @param immediately scan now rather than after the first interval
     */
    public synchronized void startScan(boolean immediately) {
        // Registering only while receiver is null stops repeated starts from stacking receivers.
        // stopScan nulls it so the next start registers again.
        if (receiver == null) {
            receiver = new ScanResultReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        // A restart resets the timeout clock, and every later tick measures from here.
        scanStartTime = System.currentTimeMillis();
        // Drops any pending tick, so a restart never leaves two timers running.
        handler.removeCallbacks(this);
        if (immediately && !wifiManager.startScan()) {
            Logger.warn("WifiScanner", "platform refused the scan");
            // No results will be announced: hand over what the platform has, as the timeout does.
            deliverResults();
            stopScan();
            return;
        }
        // With a timeout shorter than the interval, e.g. 5 s against 10 s, the first tick comes at
        // 5 s and delivers and stops at once.
        handler.postDelayed(this, Math.min(scanInterval, scanTimeout));
    }

    /**
     * Repeat calls only remove callbacks: after the first call receiver is null and nothing is
     * unregistered.
     */
    public synchronized void stopScan() {
        handler.removeCallbacks(this);
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // Catching it still lets receiver be cleared.
                Logger.warn("WifiScanner", "receiver was not registered");
            }
            receiver = null;
        }
    }

    /**
     * Hands the platform's latest scan results to the listener.
     */
    public void deliverResults() {
        // Without a listener the results are dropped, not kept for later.
        if (listener != null) {
            listener.onScanResults(wifiManager.getScanResults());
        }
    }

    @Override
    public void run() {
        // A tick at or past scanTimeout since startScan ends the run. Changes to scanInterval
        // apply from the next post.
        if (System.currentTimeMillis() - scanStartTime >= scanTimeout) {
            deliverResults();
            stopScan();
        } else {
            // A refused rescan only waits for the next tick here. Only startScan reacts to the
            // refusal.
            wifiManager.startScan();
            handler.postDelayed(this, scanInterval);
        }
    }
}
