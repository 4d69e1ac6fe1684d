package com.selrilix.wifi.ui.activity;

/**
 * Calls the page's callback on the main thread with the value value() gives.
 */
abstract class CallbackRunnable implements Runnable {
    final CommunicateJs js;
    final String callback;

    CallbackRunnable(CommunicateJs js, String callback) {
        this.js = js;
        this.callback = callback;
    }

    abstract String value();

    @Override
    public void run() {
        // value() is computed here, on the handler's thread, when run rather than when posted.
        js.activity.callJs(callback, value());
    }
}
