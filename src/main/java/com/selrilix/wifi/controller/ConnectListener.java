/*
 * Receives the success or failure of a non-reconnect connect attempt, with its SSID.
 */
package com.selrilix.wifi.controller;

/**
 * 连接结果监听接口
 */
public interface ConnectListener {

	public void onConnectSucceeded(String ssid);
	
	public void onConnectFailed(String ssid);

}
