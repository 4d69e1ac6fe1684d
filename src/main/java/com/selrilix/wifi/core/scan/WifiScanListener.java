/*
 * Callback interface that receives a list of Wi-Fi ScanResult objects.
 */
package com.selrilix.wifi.core.scan;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiScanListener {
    void onScanResults(List<ScanResult> scanResults);
}
