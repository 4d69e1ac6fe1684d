/*
 * Runs factory mode as a lazily created singleton that holds two flags: started and waiting for a
 * login. initialize starts the mode when the connected SSID passes FactoryWifiChecker. start
 * either launches the speed service and the news request at once, or registers with LoginManager
 * and asks it to check the login. onLoginFinished launches them later, but only if the mode is
 * still on and still waiting. stop clears both flags and stops the speed service.
 */
package com.selrilix.wifi.controller;

import android.content.Context;
import android.content.Intent;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.service.NetworkSpeedService;
import com.selrilix.wifi.util.FactoryWifiChecker;

/**
 * Factory mode: what runs while the phone is on a factory network, the bandwidth notification
 * and the site's news.
 */
public class FactoryManager implements LoginListener {
    private static FactoryManager instance = null;
    /**
     * volatile because isStarted reads it without the lock that the synchronized methods hold.
     */
    private volatile boolean started = false;
    /** Set while start waits for a login before its services ask the server. */
    private boolean waitingForLogin = false;

    public static FactoryManager getInstance() {
        if (instance == null) {
            instance = new FactoryManager();
        }
        return instance;
    }

    private Context getContext() {
        return WifiApplication.getContext();
    }

    /**
     * Starts factory mode when the phone is already on a factory network.
     */
    public void initialize() {
        String ssid = WifiController.getInstance().getConnectedSsid(getContext());
        // Checking started keeps a repeated initialize from running start again while the mode is
        // on.
        if (!started && FactoryWifiChecker.containsWifibao(ssid)) {
            start();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        Logger.info("FactoryManager", "start");
        started = true;
        if (SessionManager.getInstance().isLoggedIn()) {
            startServices();
        } else {
            waitingForLogin = true;
            LoginManager.getInstance().addListener(this);
            LoginManager.getInstance().checkLogin(getContext());
        }
    }

    @Override
    public synchronized void onLoginFinished(boolean isLoginSuccess) {
        // A stop in between clears started, so a late login does nothing. A failed login leaves
        // waitingForLogin set, so a later successful login still starts the services.
        if (started && waitingForLogin && isLoginSuccess) {
            waitingForLogin = false;
            startServices();
        }
    }

    private void startServices() {
        getContext().startService(new Intent(getContext(), NetworkSpeedService.class));
        FactoryNewsManager.getInstance().requestFactoryNews();
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        Logger.info("FactoryManager", "stop");
        // Clearing both flags here means a login that finishes after stop cannot start the
        // services again.
        started = false;
        waitingForLogin = false;
        getContext().stopService(new Intent(getContext(), NetworkSpeedService.class));
    }
}
