/*
 * A single shared controller drives Wi-Fi list loading and connecting. startLoadingWifiList runs
 * ScanTask, and the scanner calls back onScanResults. That method turns the results into
 * WifiApInfo items held in scanResults, sends a signal map and asks the server about SSIDs flagged
 * by FactoryWifiChecker. Each branch ends in handleFactoryData, directly or through
 * FactoryListCallback, which merges server data into those items and hands the list to the
 * WifiListListener. connectAp runs ConnectApTask, which reports through ConnectListener or
 * StatusListener. Each listener slot holds one listener at a time.
 */
package com.selrilix.wifi.controller;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.task.TaskExecutor;
import com.selrilix.wifi.common.task.WifiHelper;
import com.selrilix.wifi.common.utils.CapabilityParser;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.MacUtils;
import com.selrilix.wifi.common.utils.NetworkStateUtils;
import com.selrilix.wifi.common.utils.SecurityType;
import com.selrilix.wifi.core.data.cache.WifiApStore;
import com.selrilix.wifi.core.data.model.WifiApInfo;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.core.api.FactoryWifiClient;
import com.selrilix.wifi.core.api.mapping.FactoryWifiData;
import com.selrilix.wifi.core.api.mapping.FactoryWifiItem;
import com.selrilix.wifi.core.scan.WifiScanListener;
import com.selrilix.wifi.core.scan.WifiScanner;
import com.selrilix.wifi.core.connect.ConnectManager;
import com.selrilix.wifi.util.FactoryWifiChecker;
import com.selrilix.wifi.util.log.StatusReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * WiFi控制器，单例类，负责启动wifi的查询服务，并整合处理相关结果
 */
public class WifiController implements WifiScanListener {
	/**
	 * Filled by getInstance on its first call and returned on every later call.
	 */
	public static WifiController instance = null;
	private WifiObserver observer = null;
	private WifiScanner scanner = null; // wifi扫描器
	private FactoryWifiClient factoryClient = null; // 工厂wifi服务客户端

	/**
	 * Package-visible so ConnectApTask can call connect on it.
	 */
	ConnectManager connectManager = null;

	/**
	 * 中间内存级缓存
	 */
	private List<WifiApInfo> scanResults = null; // 本地wifi扫描列表
	private List<WifiApInfo> factoryResults = null; // 工厂wifi扫描列表
	private WifiApStore apStore = null; // 本地缓存
	private boolean scanning = false;

	/**
	 * 消息监听集合
	 */
	private WifiListListener wifiListListener = null;
	private StatusListener statusListener = null;
	private ConnectListener connectListener = null;

	/**
	 * The first call builds the controller, and with it the scanner, factory client, connect
	 * manager and store; later calls return that same object.
	 */
	public static WifiController getInstance() {
		if (instance == null) {
			instance = new WifiController();
		}
		return instance;
	}

	private WifiController() {
		initComponents();
	}

	private void initComponents() {
		scanner = new WifiScanner(WifiApplication.getContext());
		// This registration is how onScanResults gets called, so it must be in place before
		// startScan runs.
		scanner.setScanListener(this);
		scanner.setScanInterval(1000000000L);
		scanner.setScanTimeout(1000000000L);
		factoryClient = new FactoryWifiClient(); // 初始化client
		connectManager = ConnectManager.getInstance(WifiApplication.getContext());
		apStore = new WifiApStore(WifiApplication.getContext());
	}

	// 将系统wifi扫描结果转化为自定义WifiItem,同时从ConnectManager从获取状态
	private WifiApInfo toWifiItem(ScanResult scanResult) {
		WifiApInfo item = new WifiApInfo();
		item.setSsid(scanResult.SSID);
		// mac holds the normalized lower-cased BSSID, while bssid below keeps the lower-cased raw
		// form; applyFactoryData matches server MACs against bssid, not mac.
		item.setMac(normalizeMac(scanResult.BSSID.toLowerCase(Locale.getDefault())));
		item.setSignalLevel(toSignalLevel(scanResult.level));
		item.setNick(scanResult.SSID);
		// An empty SSID would leave the nick empty, so a fixed placeholder is shown instead.
		if (scanResult.SSID.equals("")) {
			item.setNick("unknow");
			Logger.debug("WifiController", "SSID\u4e3a\u7a7a\uff0cNick\u8bbe\u4e3aunknow");
		}
		// Status is looked up by SSID, so access points that share an SSID get the same status.
		int status = connectManager.getConnectStatus(scanResult.SSID);
		item.setConnectStatus(status);
		item.setOpen(CapabilityParser.parse(scanResult.capabilities) == SecurityType.OPEN);
		item.bssid = scanResult.BSSID.toLowerCase();
		return item;
	}

	// 将服务端返回的查询结果赋值给本地WifiItem
	private void applyFactoryData(FactoryWifiData factoryData) {
		// Null or empty data leaves every item as built from the scan; handleFactoryData still
		// notifies the UI afterwards.
		if (factoryData == null || factoryData.specs.size() == 0) {
			return;
		}

		boolean recorded = false;
		// Each spec is checked against every scanned item, so all items sharing one BSSID are
		// updated. A later spec for the same BSSID overwrites site fields set by an earlier one.
		// scanResults must already hold the current items, and onScanResults sets them before any
		// request is made.
		for (FactoryWifiItem factorySpec : factoryData.specs) {
			for (WifiApInfo scanResult : scanResults) {
				if (factorySpec.ap_mac.equals(scanResult.bssid)) {

					// 1. 应用工厂wifi名称
					if (!factorySpec.ap_nick.equals("")) {
						scanResult.setNick(factorySpec.ap_nick);
					}

					// 2. 应用站点信息
					scanResult.siteId = factorySpec.site_id;
					// The flag resets on each call, so each response can save one site. A spec
					// with site_id 0 is still applied to the item but never saved.
					if (!recorded && factorySpec.site_id != 0) { // 只记录第一个有效站点
						SiteRecorder recorder = new SiteRecorder();
						recorder.recordSite(factorySpec.site_id);
						recorded = true;
					}
					scanResult.siteName = factorySpec.site_name;

					// 3. 应用是否是工厂wifi
					scanResult.isFactory = true;
				}
			}
		}
	}

	// 构造本地wifi列表
	private List<WifiApInfo> buildWifiItems(List<ScanResult> scanResults) {
		List<WifiApInfo> wifiItems = new ArrayList<WifiApInfo>();
		// A null list yields an empty one, so callers always get a non-null list.
		if (scanResults != null) {
			for (ScanResult scanResult : scanResults) {
				WifiApInfo wifiItem = toWifiItem(scanResult);
				// Items flagged by SSID are marked factory before any server data arrives, so they
				// stay marked even if the server has no entry for them.
				if (FactoryWifiChecker.containsWifibao(scanResult.SSID)) { // 根据ssid判断是否是工厂wifi
					wifiItem.isFactory = true;
				}
				wifiItems.add(wifiItem);
			}
		}
		return wifiItems;
	}

	public void setWifiListListener(WifiListListener wifiListListener) {
		this.wifiListListener = wifiListListener;
	}

	public void clearWifiListListener(WifiListListener wifiListListener) {
		// Clears only when the given listener is the one registered, so a listener that has
		// already been replaced cannot remove its successor; clearStatusListener and
		// clearConnectListener follow the same rule.
		if (this.wifiListListener == wifiListListener) {
			this.wifiListListener = null;
		}
	}

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	public void clearStatusListener(StatusListener statusListener) {
		if (this.statusListener == statusListener) {
			this.statusListener = null;
		}
	}

	public void setConnectListener(ConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	public void clearConnectListener(ConnectListener connectListener) {
		if (this.connectListener == connectListener) {
			this.connectListener = null;
		}
	}

	/**
	 * 开始获取wifi列表.在UI中调用该方法，获取wifi列表
	 */
	public void startLoadingWifiList() {
		Logger.info("WifiController", "\u5f00\u59cb\u83b7\u53d6wifi\u5217\u8868...");
		scanning = true;
		WifiHelper.prepare(WifiApplication.getContext());
		// Returns at once; the list arrives later through onScanResults and notifyListUpdated.
		TaskExecutor.execute(new ScanTask(this));
	}

	public void startScan() {
		scanner.startScan(true);
	}

	// 主程序获取wifi列表后通知上层控制器列表数据以加载
	final synchronized void notifyListUpdated() {
		// Passes the field list itself, which is null if no scan has finished yet; nothing happens
		// when no WifiListListener is set.
		if (wifiListListener != null) {
			StatusReporter.report("\u5411UI\u901a\u77e5\u626b\u63cf\u5217\u8868");
			wifiListListener.onWifiListLoaded(scanResults);
		}
	}

	// 主程序产生了一些消息，通知上层控制器
	public void reportStatus(String ssid) {
		if (statusListener != null) {
			statusListener.onStatus(ssid);
		}
	}

	// ssid 连接成功
	public void notifyConnectSucceeded(String ssid) {
		if (connectListener != null) {
			connectListener.onConnectSucceeded(ssid);
		}
	}

	// ssid 连接失败
	public void notifyConnectFailed(String ssid) {
		if (connectListener != null) {
			connectListener.onConnectFailed(ssid);
		}
	}

	public String getConnectedSsid(Context context) {
		return connectManager.getCurrentSsid();
	}

	/**
	 * 主程序接收到错误信息，通知上层控制器信息
	 */
	public void notifyStatusError(String ssid) {
		if (statusListener != null) {
			statusListener.onStatusError(ssid);
		}
	}

	/**
	 * 将接收到的原生列表进行转化，需要转化为内部数据结构，并标记出工厂wifi
	 */
	@Override
	public void onScanResults(List<ScanResult> scanResults) {
		if (scanResults != null) {
			Logger.info("WifiController", "\u83b7\u53d6\u672c\u5730wifi\u5217\u8868...size = " + scanResults.size());
			StatusReporter.report("\u6536\u5230\u626b\u63cf\u7ed3\u679c \u4e2a\u6570 = " + scanResults.size());
		} else {
			Logger.info("WifiController", "\u83b7\u53d6\u672c\u5730wifi\u5217\u8868...result = null");
			StatusReporter.report("\u6536\u5230\u626b\u63cf\u7ed3\u679c \u4e2a\u6570 = " + 0);
			// No list at all counts as an empty one.
			scanResults = new ArrayList<ScanResult>();
		}
		StatusReporter.report("\u5173\u95ed\u7cfb\u7edf\u626b\u63cf");
		scanner.stopScan(); // 停止系统扫描
		// The field must be rebuilt before handleScanResults runs, because server data from that
		// call is merged into this list. The next two calls get the raw parameter, which is never
		// null by this point.
		this.scanResults = buildWifiItems(scanResults); // 构建本地wifi列表
		Logger.info("WifiController", "onWifiScanResult dataList.size() = " + this.scanResults.size());
		// 更新所有wifi的信号强度
		updateSignalMap(scanResults);
		// 将scanResult,转化为更合适数据结构后，得到工厂wifi列表
		handleScanResults(scanResults);
	}
	
	public void updateSignalMap(List<ScanResult> scanResults) {
		// An empty scan sends no signal map, so the listener keeps its previous one. Keys are
		// normalized BSSIDs, and with a duplicate BSSID the later entry wins; for example, a level
		// of -60 is stored as 3.
		if (scanResults.size() == 0) {
			return;
		}
		Map<String, Integer> signalMap = new HashMap<String, Integer>();
		for (ScanResult scanResult : scanResults) {
			signalMap.put(normalizeMac(scanResult.BSSID), toSignalLevel(scanResult.level));
		}
		if (wifiListListener != null) {
			wifiListListener.onSignalMapLoaded(signalMap);
		}
	}

	public void handleScanResults(List<ScanResult> scanResults) {
		// 1. 生成wifiInfo列表
		List<String> wifiInfoList = new ArrayList<String>();
		for (ScanResult scanResult : scanResults) {
			// 确定是工厂wifi之后，得到当前用户热点的ssid&bssid
			if (FactoryWifiChecker.containsWifibao(scanResult.SSID)) {
				// One string per flagged result, joining BSSID and SSID with ##, is sent to the
				// server.
				wifiInfoList.add(scanResult.BSSID + "##" + scanResult.SSID);
				Logger.info("WifiController", "\u5b58\u5728\u5de5\u5382wifi: " + scanResult.BSSID + "##" + scanResult.SSID);
			}
		}
		// 2.请求服务端,制空data
		if (wifiInfoList.size() == 0) {
			Logger.info("WifiController", "\u5468\u56f4\u6ca1\u6709\u5de5\u5382wifi");
			StatusReporter.report("\u5468\u56f4\u6ca1\u6709\u5de5\u5382wifi");
			handleFactoryData(null);
		} else {
			if (NetworkStateUtils.isNetworkAvailable(WifiApplication.getContext())) {
				FactoryWifiClient factoryClient = new FactoryWifiClient();
				StatusReporter.report("\u5411\u670d\u52a1\u7aef\u8bf7\u6c42\u5de5\u5382wifi\u7684\u540d\u79f0");
				// The answer comes back through FactoryListCallback, which calls handleFactoryData
				// on failure and on success.
				factoryClient.requestFactoryWifiList(wifiInfoList, new FactoryListCallback(this));
			} else {
				Logger.info("WifiController", "requestServerFactoryWifiList -- \u65e0\u7f51\u7edc\u76f4\u63a5\u8fd4\u56de");
				StatusReporter.report("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc");
				handleFactoryData(null);
			}
		}
	}

	/**
	 * 数据获取后如果不为空，就回填数据到WifiItem，并记录下站点信息
	 */
	public void handleFactoryData(FactoryWifiData factoryData) {
		// Merging comes first so the UI sees nicks and site data. The notify step runs for null
		// data too, which makes this the point every load path reaches.
		applyFactoryData(factoryData);
		notifyListUpdated(); // 通知UI层更新
	}

	public void connectAp(String ssid, String password, boolean enableWifi, boolean reconnect, boolean isFactoryLocal, String defaultPassword) {
		Logger.debug("WifiController", "connectAp ssid: " + ssid);
		WifiHelper.prepare(WifiApplication.getContext());
		// Returns at once; ConnectApTask reports the outcome to ConnectListener or StatusListener
		// depending on reconnect.
		TaskExecutor.execute(new ConnectApTask(this, enableWifi, reconnect, ssid, password, isFactoryLocal));
	}

	public void disconnectWifi() {
		connectManager.disconnect();
	}

	public String normalizeMac(String mac) {
		return MacUtils.normalize(mac);
	}

	/**
	 * Shifts the RSSI by 100 and takes the level of the first border not exceeded. For example,
	 * -80 gives 20, level 2; -60 gives 40, level 3; -40 gives 60, level 4; -10 gives 90, also
	 * level 4. A reading above 0, such as 5 (105), passes every border and falls back to level 2,
	 * so the result is always 2 to 4.
	 */
	public int toSignalLevel(int rssi) {
		int[] borders = new int[]{25, 50, 75, 100}; // 各级对应的上限
		int[] levels = new int[]{2, 3, 4, 4}; // 这些值也分别是相应的级数
		int signalLevel = levels[0]; // 超出所有上限时取第一级
		rssi = rssi + 100;
		for (int i = 0; i < borders.length; i++) {
			if (rssi <= borders[i]) {
				signalLevel = levels[i];
				break;
			}
		}
		return signalLevel;
	}

}
