package com.selrilix.wifi.controller;

/**
 * 状态消息监听接口
 */
public interface StatusListener {

	/**
	 * Despite the parameter name, this receives the SSID of a reconnect that succeeded.
	 */
	public void onStatus(String ssid);

	public void onStatusError(String ssid);

}
