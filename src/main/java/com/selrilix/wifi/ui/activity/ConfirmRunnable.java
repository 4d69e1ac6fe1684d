/*
 * Shows the page's confirm dialog through CommunicateJs.showDialog, passing along the page's
 * function name, where AlertRunnable passes an empty one.
 */
package com.selrilix.wifi.ui.activity;

class ConfirmRunnable implements Runnable {
    final CommunicateJs js;
    private final String title;
    private final String msg;
    private final String functionName;

    ConfirmRunnable(CommunicateJs js, String title, String msg, String functionName) {
        this.js = js;
        this.title = title;
        this.msg = msg;
        this.functionName = functionName;
    }

    @Override
    public void run() {
        js.showDialog(title, msg, functionName, js.TYPE_CONFIRM);
    }
}
