/*
 * Performs one connect attempt for WifiController.connectAp and reports its outcome back through
 * the controller. It tries to connect only when Wi-Fi is already on or enableWifi is set.
 * Otherwise it reports a status error. The reconnect flag picks the channel: reconnects report
 * through reportStatus or notifyStatusError, and other attempts through notifyConnectSucceeded or
 * notifyConnectFailed.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.NetworkStateUtils;

// 连接指定的AP
class ConnectApTask implements Runnable {
	final WifiController controller;
	/**
	 * When Wi-Fi is off, true still lets the connect attempt run; false ends the task with
	 * notifyStatusError.
	 */
	private final boolean enableWifi;
	private final boolean reconnect;
	private final String ssid;
	private final String password;
	/**
	 * This comes from connectAp's isFactoryLocal argument.
	 */
	private final boolean cleanCachedConfig;

	ConnectApTask(WifiController controller, boolean enableWifi, boolean reconnect, String ssid, String password, boolean cleanCachedConfig) {
		this.controller = controller;
		this.enableWifi = enableWifi;
		this.reconnect = reconnect;
		this.ssid = ssid;
		this.password = password;
		this.cleanCachedConfig = cleanCachedConfig;
	}

	@Override
	public void run() {
		boolean wifiEnable = NetworkStateUtils.isWifiEnabled(WifiApplication.getContext());
		Logger.debug("WifiController", "connectAp wifiEnable: " + wifiEnable);
		if (wifiEnable || (!wifiEnable && enableWifi)) {
			// 1. 连接AP
			boolean connected = false;
			if (reconnect) {
				connected = controller.connectManager.connect(ssid, password, null, true, true, true, cleanCachedConfig);
			} else {
				connected = controller.connectManager.connect(ssid, password, null, true, true, true, cleanCachedConfig);
			}
			if (connected) {
				if (reconnect) {
					controller.reportStatus(ssid);
				} else {
					controller.notifyConnectSucceeded(ssid);
				}
			} else {
				if (reconnect) {
					controller.notifyStatusError(ssid);
				} else {
					controller.notifyConnectFailed(ssid);
				}
			}
		} else {
			// Reached only with Wi-Fi off and enableWifi false, and reported as a status error
			// even when reconnect is false.
			controller.notifyStatusError(ssid);
		}
	}
}
