package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.core.session.SessionManager;

/**
 * The page bound a mobile to the user: the session keeps it and the page gets it back.
 */
class BindSuccessRunnable extends CallbackRunnable {
    private final String userId;
    private final String mobile;

    BindSuccessRunnable(CommunicateJs js, String callback, String userId, String mobile) {
        super(js, callback);
        this.userId = userId;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        SessionManager.getUserSession().setMobile(mobile);
        // Bound means a non-empty mobile. null or "" clears the binding.
        SessionManager.getUserSession().setMobileBound(mobile != null && mobile.length() > 0);
        // The session is updated first, so the callback runs against the new state.
        super.run();
    }

    @Override
    String value() {
        return mobile;
    }
}
