package com.selrilix.wifi.controller;

/**
 * 状态消息监听接口
 */
public interface StatusListener {

	/**
	 * Receives the SSID of a reconnect that succeeded.
	 */
	public void onStatus(String ssid);

	public void onStatusError(String ssid);

}
