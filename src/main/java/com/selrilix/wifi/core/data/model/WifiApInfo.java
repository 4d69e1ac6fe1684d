package com.selrilix.wifi.core.data.model;

import java.io.Serializable;

/**
 * One access point of the Wi-Fi list. Serializable so that it can travel in an intent.
 */
public class WifiApInfo implements Serializable {

    /**
     * Strings start as "", so the getters return non-null unless a setter was given null.
     */
    private String ssid = "";
    private String mac = "";
    private String nick = "";
    private int signalLevel = 0;
    private int connectStatus = 0;
    private boolean open = false;

    /**
     * Lower-case BSSID as scanned; server data is matched against it.
     */
    public String bssid = "";
    /**
     * These public fields travel with the private ones when the object is serialized into an
     * intent.
     */
    public int siteId = 0;
    public String siteName = "";
    public boolean isFactory = false;
    /**
     * The user has passed the network's portal authentication.
     */
    public boolean authenticated = false;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * One of ConnectManager's STATUS_ values.
     */
    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * The value is not checked against the STATUS_ values; any int is stored.
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
