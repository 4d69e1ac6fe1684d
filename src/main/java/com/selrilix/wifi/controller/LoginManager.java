/*
 * Starts a login keyed on the device id and passes its outcome on. loginWithHardware marks the
 * session as logging in and calls LoginApi with a LoginCallback, which calls notifyLoginFinished
 * when the reply arrives. That method sends a package-scoped local broadcast, then calls each
 * registered listener in the order they were added. checkLogin starts a login only when the
 * session is not logged in.
 */
package com.selrilix.wifi.controller;

import android.content.Context;
import android.content.Intent;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.api.LoginApi;
import com.selrilix.wifi.util.DeviceIdUtils;
import com.selrilix.wifi.util.log.StatusReporter;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    private static LoginManager instance = null;
    private LoginApi loginApi = new LoginApi();
    private List<LoginListener> listeners = null;

    /**
     * Duplicate listeners are rejected.
     */
    private LoginManager() {
        listeners = new ArrayList<>();
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    public void loginWithHardware() {
        StatusReporter.report("hardwareLogin");
        // The flag is set before the request is sent; LoginCallback clears it on both success and
        // failure.
        SessionManager.getInstance().setLoggingIn(true);
        LoginCallback callback = new LoginCallback(this);
        loginApi.loginByHardware(DeviceIdUtils.getDeviceId(WifiApplication.getContext()), callback);
    }

    /**
     * 通知监听者已经登录完毕
     *
     * @param result 是否登录成功
     */
    void notifyLoginFinished(boolean result) {
        Intent intent = new Intent("com.selrilix.wifi.broadcast.login.finish");
        intent.setPackage(WifiApplication.getContext().getPackageName());
        intent.putExtra("isLoginSuc", result);
        // The broadcast, carrying the outcome under isLoginSuc, goes out before any listener is
        // called.
        WifiApplication.getLocalBroadcastMgr().sendBroadcast(intent);
        for (LoginListener listener : listeners) {
            listener.onLoginFinished(result);
        }
    }

    /**
     * 确保已经登录
     */
    public void checkLogin(Context context) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            loginWithHardware();
        }
    }

    public void addListener(LoginListener listener) {
        // A listener already in the list, compared by equals, is not added again, so it is not
        // called twice for one login.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }
}
