package com.selrilix.wifi.controller;

import com.selrilix.wifi.common.util.StringUtils;
import com.selrilix.wifi.core.data.LoginState;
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
        LoginState.getInstance().setLoggingIn(false);
        manager.notifyLoginFinished(false);
    }

    @Override
    public void onResult(boolean result, Object data, String msg) {
        // onResult ignores the result flag and always takes the success path, storing the account
        // and session.
        AccountQuickData rep = (AccountQuickData) data;
        LoginState.getAccount().setHardwareId(rep.hwuser_id);
        LoginState.getAccount().setMobile(rep.mobile);
        LoginState.getAccount().setMobileBound(!StringUtils.isEmpty(rep.mobile));
        LoginState.getInstance().setSessionId(rep.session_id);
        LoginState.getInstance().setLoginType("guest");
        // Logging-in is cleared before listeners are told, so they see the final state.
        LoginState.getInstance().setLoggingIn(false);
        manager.notifyLoginFinished(true);
        // A refresh starts only after a successful login.
        RefreshManager.getInstance().refresh();
    }
}
