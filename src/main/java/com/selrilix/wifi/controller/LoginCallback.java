/*
 * Applies the result of a hardware login to the session. A failure or a refused login clears the
 * logging-in flag and reports false. An accepted login stores the account fields and session id,
 * sets the login type to guest, clears the flag, reports true and then triggers a refresh.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.AccountQuickData;

/**
 * 处理登录成功后的业务
 */
class LoginCallback implements FactoryWifiCallback {
    final LoginManager manager;

    LoginCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        SessionManager.getInstance().setLoggingIn(false);
        manager.notifyLoginFinished(false);
    }

    @Override
    public void onResult(boolean result, Object data, String msg) {
        // A refused login takes the failure path; only an accepted one stores the account and session.
        if (!result) {
            onFailure();
            return;
        }
        AccountQuickData rep = (AccountQuickData) data;
        SessionManager.getUserSession().setHardwareId(rep.hwuser_id);
        SessionManager.getUserSession().setMobile(rep.mobile);
        // The mobile counts as bound only when the returned number is non-empty.
        SessionManager.getUserSession().setMobileBound(!StringUtils.isEmpty(rep.mobile));
        SessionManager.getInstance().setSessionId(rep.session_id);
        SessionManager.getInstance().setLoginType("guest");
        // The session is filled and the flag cleared before listeners are told, so they see a
        // finished session; the refresh runs after them.
        SessionManager.getInstance().setLoggingIn(false);
        manager.notifyLoginFinished(true);
        RefreshManager.getInstance().refresh();
    }
}
