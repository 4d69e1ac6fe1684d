package com.selrilix.wifi.controller;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.NetworkStateUtils;

// 连接指定的AP
class ConnectApTask implements Runnable {
	final WifiController controller;
	private final boolean enableWifi;
	private final boolean reconnect;
	private final String ssid;
	private final String password;
	/**
	 * This comes from connectAp's isFactoryLocal argument and goes into the last parameter of
	 * connect.
	 */
	private final boolean autoJoin;

	ConnectApTask(WifiController controller, boolean enableWifi, boolean reconnect, String ssid, String password, boolean autoJoin) {
		this.controller = controller;
		this.enableWifi = enableWifi;
		this.reconnect = reconnect;
		this.ssid = ssid;
		this.password = password;
		this.autoJoin = autoJoin;
	}

	@Override
	public void run() {
		boolean wifiEnable = NetworkStateUtils.isWifiEnabled(WifiApplication.getContext());
		Logger.debug("WifiController", "connectAp wifiEnable: " + wifiEnable);
		// Connection goes ahead only if Wi-Fi is already on or the caller allowed enabling it.
		if (wifiEnable || (!wifiEnable && enableWifi)) {
			// 1. 连接AP
			boolean ipAllocated = false;
			if (reconnect) {
				ipAllocated = controller.connectManager.connect(ssid, password, null, true, true, true, autoJoin);
			} else {
				ipAllocated = controller.connectManager.connect(ssid, password, null, true, true, true, autoJoin);
			}
			// Reconnect results go to StatusListener, while first-time connects go to
			// ConnectListener.
			if (ipAllocated) {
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
			controller.notifyStatusError(ssid);
		}
	}
}
