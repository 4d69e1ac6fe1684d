/*
 * Sends the page the current account (user id, mobile, bound flag, session id) as JSON through the
 * callback; while a login is in progress it posts itself again after 500 ms.
 */
package com.selrilix.wifi.ui.activity;

import com.google.gson.JsonObject;
import com.selrilix.wifi.core.session.SessionManager;

/**
 * Gives the page the account as JSON; while a login runs it waits for it, up to 10 s.
 */
class AccountInfoRunnable extends CallbackRunnable {

    AccountInfoRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    static String accountJson() {
        JsonObject account = new JsonObject();
        account.addProperty("hwuser_id", SessionManager.getUserSession().getUserId());
        account.addProperty("mobile", SessionManager.getUserSession().getMobile());
        account.addProperty("mobile_bound", SessionManager.getUserSession().isMobileBound());
        account.addProperty("session_id", SessionManager.getInstance().getSession());
        return account.toString();
    }

    @Override
    public void run() {
        // The shared js.tryCount limits this to 20 retries, 20 × 500 ms = 10 s; after that the
        // account is sent as it stands even if the login is still running.
        if (SessionManager.getInstance().isLoggingIn() && js.tryCount < 20) {
            js.tryCount++;
            js.activity.handler.postDelayed(this, 500);
        } else {
            super.run();
        }
    }

    @Override
    String value() {
        return accountJson();
    }
}
