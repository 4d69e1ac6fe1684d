/*
 * Starts the controller's scan on the thread that runs this task; the results arrive later through
 * WifiController.onScanResults.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.util.log.StatusReporter;

// wifi scan任务
class ScanTask implements Runnable {
	final WifiController controller;

	ScanTask(WifiController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Logger.info("WifiController", "\u5f00\u59cb\u626b\u63cf\u672c\u5730wifi\u5217\u8868...");
		StatusReporter.report("\u5f00\u59cb\u626b\u63cf\u672c\u5730wifi\u5217\u8868");
		try {
			controller.startScan();
		} catch (Exception e) {
			// If starting the scan throws, the listener is told at once with the current
			// scanResults, which is null before any scan has finished.
			e.printStackTrace();
			StatusReporter.report("\u626b\u63cf\u672c\u5730wifi\u5217\u8868\u51fa\u73b0\u5f02\u5e38,\u76f4\u63a5\u8fd4\u56de\u7a7a\u6570\u636e");
			controller.notifyListUpdated();
		}
	}
}
