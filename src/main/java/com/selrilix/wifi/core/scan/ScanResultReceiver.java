/*
 * Forwards scan-complete broadcasts to its WifiScanner: on SCAN_RESULTS_AVAILABLE_ACTION it
 * reports a status message and calls deliverResults, and it ignores other actions.
 */
package com.selrilix.wifi.core.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.selrilix.wifi.util.log.StatusReporter;

class ScanResultReceiver extends BroadcastReceiver {

    final WifiScanner scanner; //outer class

    ScanResultReceiver(WifiScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            try {
                StatusReporter.report("扫描完成, 收到广播, 返回结果");
                scanner.deliverResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
