/*
 * Its value() returns SessionManager's current session; the callback name is handed unchanged to
 * CallbackRunnable.
 */
package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.core.session.SessionManager;

class SessionRunnable extends CallbackRunnable {

    SessionRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        return SessionManager.getInstance().getSession();
    }
}
