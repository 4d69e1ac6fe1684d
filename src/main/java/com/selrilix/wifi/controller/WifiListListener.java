/*
 * Receives the built Wi-Fi list after each load, and a map from normalized BSSID to signal level 2
 * to 4 whenever a scan is non-empty.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.core.data.model.WifiApInfo;

import java.util.List;
import java.util.Map;

/**
 * 控制器监听接口，上层监听该接口的实现可监听到控制器积累回来的扫描结果
 * 
 */
public interface WifiListListener {

	/**
	 * 提供可用的wifi列表数据
	 * 
	 * @param dataList 有效数据列表
	 */
	public void onWifiListLoaded(List<WifiApInfo> dataList);
	
	public void onSignalMapLoaded(Map<String, Integer> signalMap);

}
