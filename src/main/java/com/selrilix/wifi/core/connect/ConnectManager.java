/*
 * Connects the device to a Wi-Fi network by SSID and password through one shared instance that
 * holds the platform WifiManager and ConnectivityManager. connect records the target in
 * connectingAp, runs connectAp, then clears the record, so getConnectStatus can report CONNECTING
 * while the attempt runs. connectAp makes sure Wi-Fi is on, then reuses, replaces or creates a
 * WifiConfiguration through CapabilityParser. It then adds and enables that configuration and
 * waits on a WaitConnectWifiReceiver monitor for up to 20 seconds. The result is settled by
 * checking the current SSID at the end, and connect blocks its calling thread for the whole
 * attempt.
 */
package com.selrilix.wifi.core.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selrilix.wifi.common.utils.CapabilityParser;
import com.selrilix.wifi.common.utils.Logger;

import java.util.Hashtable;

public class ConnectManager {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    /**
     * Created by the first getInstance call and kept for the process, so the Context passed on
     * that first call is the one used afterwards.
     */
    private static ConnectManager instance = null;
    private Context context = null;
    private ConnectivityManager connectivityManager = null;
    private WifiManager wifiManager = null;
    /**
     * Non-null only while connect is running; getConnectStatus reads it.
     */
    private ConnectingAp connectingAp = null;
    private Hashtable<String, String> extras = new Hashtable<String, String>();

    private ConnectManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Lazily creates the shared instance; later calls return it and ignore their context argument.
     */
    public static ConnectManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectManager(context);
        }
        return instance;
    }

    /**
     * Returns true only if the current SSID matches unquotedSSID after the wait; needOpenWifi
     * permits switching Wi-Fi on, and isCleanCachedConfig forces a reconnect when the device is
     * already on this network.
     */
    private boolean connectAp(String unquotedSSID, String password, String apMac, boolean needOpenWifi, boolean needStat, boolean isCleanCachedConfig) {

        Logger.debug("ShareWifiConnecter", "ssid=" + unquotedSSID + "  pwd=***");

        boolean isSuccess = false;
        // When Wi-Fi is off or not fully enabled, the method either switches it on and waits 2
        // seconds, continuing whatever openWifi returned, or fails at once.
        if (false == isWifiReady()) {
            if (true == needOpenWifi) {
                boolean isOpenSuccess = CapabilityParser.openWifi(context, wifiManager);
                Logger.debug("ShareWifiConnecter", "connectAp>>>isOpenSuccess=" + isOpenSuccess);
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return isSuccess;
            }
        }

        WifiConfiguration wifiCfg = null;

        WifiConfiguration existingConfig = CapabilityParser.findConfiguration(wifiManager, unquotedSSID);
        if (null != existingConfig) {
            Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 已存在configuration");

            // If the device is already on this network the method returns true, unless the cached
            // config should be dropped; in that case the saved network is removed and wifiCfg
            // stays null.
            if (true == isCurrentConnection(unquotedSSID)) {
                Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 当前已连接，不需要重复连接！");
                if (false == isCleanCachedConfig) {
                    return true;
                }
                //删除已存在的网络
                wifiManager.removeNetwork(existingConfig.networkId);
                Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 当前已连接，但设置需要重连，故不返回！");
            } else {
                wifiCfg = existingConfig;
            }

            // A non-empty password always replaces the saved config with a fresh one from
            // createConfiguration; with an empty password the saved config, if it was kept above,
            // is reused as is.
            if (null != password && !("".equals(password))) {
                Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 当前已连接，密码不为空，删除该网络，防止系统中重复添加，待测！！！");
                //删除系统配置网络，防止系统中重复添加
                wifiManager.removeNetwork(existingConfig.networkId);
                Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 密码不为空，重新创建configuration!");
                //重新创建
                wifiCfg = CapabilityParser.createConfiguration(wifiManager, unquotedSSID, password, apMac);
            }

        } else {
            Logger.debug("ShareWifiConnecter", "connectAp>>>exsitingConfig 当前不存在，创建configuration!");
            //当前不存在，创建
            wifiCfg = CapabilityParser.createConfiguration(wifiManager, unquotedSSID, password, apMac);
        }

        // Example: already connected, isCleanCachedConfig true and an empty password leave wifiCfg
        // null, so the call returns false here.
        if (wifiCfg == null) {
            Logger.error("ShareWifiConnecter", "connectAp>>>createWifiInfo fail.");
            return isSuccess;
        }

        // addNetwork also runs for a reused saved config; -1 means the platform rejected it.
        int netId = wifiManager.addNetwork(wifiCfg);
        if (netId == -1) {
            Logger.error("ShareWifiConnecter", "connectAp>>>result of addNetwork is -1");
            return isSuccess;
        }

        // The receiver is registered before enableNetwork so that the connectivity broadcasts
        // caused by the switch reach it; every path after this point releases it.
        WaitConnectWifiReceiver receiveWifi = WaitConnectWifiReceiver.create(context, unquotedSSID);
        // Passing true makes this the network to connect to, with the other saved networks
        // disabled.
        if (wifiManager.enableNetwork(netId, true) == false) {
            Logger.error("ShareWifiConnecter", "connectAp>>>2 enableNetwork returns false");
            receiveWifi.release();
            return isSuccess;
        }

        // Waiting is skipped when the device is already connected; otherwise the thread blocks
        // until the receiver's handler notifies the monitor or 20 seconds pass, whichever comes
        // first.
        if (isCurrentConnection(unquotedSSID) == false) {
            try {
                synchronized (receiveWifi.getMonitor()) {
                    receiveWifi.getMonitor().wait(20 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("ShareWifiConnecter", "connectAp>>>2 e=" + e.toString());
            }
        }
        receiveWifi.release();

        // The result depends only on this final SSID check, not on whether the wait was woken or
        // timed out.
        isSuccess = isCurrentConnection(unquotedSSID);
        Logger.debug("ShareWifiConnecter", "connectAp>>>isSuccess=" + isSuccess);

        if (false == isSuccess) {
            // After a failed attempt, removeFailedConfig removes the configuration that was tried.
            CapabilityParser.removeFailedConfig(wifiManager, unquotedSSID, apMac);
        }

        // With needStat set, a null WifiInfo ends the call early with the result already computed.
        if (needStat) {
            String BSSID = null;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                BSSID = wifiInfo.getBSSID();
            } else {
                Logger.warn("ShareWifiConnecter", "connectAp>>>SSID has been fetched, but wifiInfo is null. Can NOT do stat.");
                return isSuccess; //no need to report stat
            }


            if (BSSID != null) {
                boolean isBssidEmpty = BSSID.length() == 0;
            }
        }

        return isSuccess;
    }

    private boolean isCurrentConnection(String unquotedSSID) {
        String currentSsid = getCurrentSsid();
        Logger.debug("ShareWifiConnecter", "isCurrentConnectionEqualsSSID>>>currentSsid=" + currentSsid + ",unquotedSSID=" + unquotedSSID);
        // A null current SSID counts as not connected.
        return currentSsid == null ? false : CapabilityParser.sameSsid(unquotedSSID, currentSsid);
    }

    /**
     * Wi-Fi is ready only when it is enabled and its state is exactly WIFI_STATE_ENABLED; the
     * enabling and disabling states count as not ready.
     */
    private boolean isWifiReady() {

        boolean isReady = false;
        if (wifiManager.isWifiEnabled() == false) {
            Logger.error("ShareWifiConnecter", "isWifiReady>>>isWifiEnabled is false.");
        } else {

            if ((wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)) {
                Logger.error("ShareWifiConnecter", "isWifiReady>>>getWifiState is not WIFI_STATE_ENABLED");
            } else {
                isReady = true;
            }

        }
        return isReady;
    }

    public void setAutoReconnect(Context context, boolean isAutoReconnect) {

    }


    public void setConnectingAp(String unquotedSsid, String bssid) {
        Logger.debug("ShareWifiConnecter", "setConnectingAp>>>ssid=" + unquotedSsid + ",apMac=" + bssid);
        connectingAp = ConnectingAp.create(unquotedSsid, bssid);
    }

    public boolean disconnect() {
        return wifiManager.disconnect();
    }

    public boolean forgetNetwork(String unquotedSsid) {
        return CapabilityParser.forgetConfiguration(wifiManager, unquotedSsid);
    }

    /**
     * connectingAp is set before the attempt and cleared after it, so getConnectStatus sees the
     * attempt as in progress for the whole blocking call.
     */
    public boolean connect(String unquotedSsid, String password, String bssid, boolean autoOpenWifi, boolean needStat, boolean setWifiAutoReconnect, boolean isCleanCachedConfig) {

        setConnectingAp(unquotedSsid, bssid);
        if (setWifiAutoReconnect) {
            setAutoReconnect(context, false);
        }
        boolean bResult = connectAp(unquotedSsid, password, bssid, autoOpenWifi, needStat, isCleanCachedConfig);
        connectingAp = null;
        if (setWifiAutoReconnect) {
            setAutoReconnect(context, true);
        }
        return bResult;
    }

    public String getCurrentSsid() {
        return CapabilityParser.getCurrentSsid(connectivityManager, wifiManager);
    }

    /**
     * STATUS_CONNECTED for the current network, STATUS_CONNECTING while connect runs for it,
     * else STATUS_NONE.
     */
    public int getConnectStatus(String unquotedSsid) {
        if (CapabilityParser.sameSsid(unquotedSsid, getCurrentSsid())) {
            return STATUS_CONNECTED;
        }
        // The field is read once into a local so that connect clearing it on another thread cannot
        // cause a null between the check and the use.
        ConnectingAp ap = connectingAp;
        if (ap != null && CapabilityParser.sameSsid(unquotedSsid, ap.ssid)) {
            return STATUS_CONNECTING;
        }
        return STATUS_NONE;
    }

}
