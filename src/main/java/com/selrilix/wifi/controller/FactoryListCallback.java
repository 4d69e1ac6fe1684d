/*
 * Passes the server's factory Wi-Fi answer to WifiController.handleFactoryData. Failure, missing
 * data and an empty spec list all become null there, so the scan list is still delivered to the
 * UI.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.FactoryWifiData;

// 请求工厂wifi标记的回调
class FactoryListCallback implements FactoryWifiCallback {
	final WifiController controller;

	FactoryListCallback(WifiController controller) {
		this.controller = controller;
	}

	@Override
	public void onFailure() {
		Logger.info("WifiController", "requestServerFactoryWifiList--\u8bf7\u6c42\u5931\u8d25");
		controller.handleFactoryData(null);
	}

	@Override
	public void onResult(boolean ok, Object result, String message) {
		// Whether the data is applied depends only on result, not on ok. A result that is not a
		// FactoryWifiData throws ClassCastException at the cast.
		Logger.info("WifiController", "requestServerFactoryWifiList--\u8bf7\u6c42\u6210\u529f ok = " + ok);
		FactoryWifiData factoryData = ((FactoryWifiData) result);
		if (factoryData == null) {
			Logger.info("WifiController", "requestServerFactoryWifiList-- data = null");
			controller.handleFactoryData(null);
		} else if (factoryData.specs.size() == 0) {
			Logger.info("WifiController", "requestServerFactoryWifiList--size = 0");
			controller.handleFactoryData(null); // 即使获取数据为0，也要应用一遍
		} else {
			controller.handleFactoryData(factoryData); // 应用接口返回数据
		}
	}
}
