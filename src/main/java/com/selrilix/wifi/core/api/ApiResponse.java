/*
 * Carries a call's outcome from the worker thread to its callback. ApiClient fills the fields
 * before posting it to the main looper, and run picks onFailure or onResult by the failed flag.
 */
package com.selrilix.wifi.core.api;

import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;

/**
 * Hands a server answer to its callback on the main thread.
 */
class ApiResponse implements Runnable {

    final FactoryWifiCallback callback;
    /**
     * When true, ok, data and reason keep their defaults and are not passed on.
     */
    boolean failed = false;
    boolean ok = false;
    Object data = null;
    String reason = "";

    ApiResponse(FactoryWifiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (failed) {
            callback.onFailure();
        } else {
            callback.onResult(ok, data, reason);
        }
    }
}
