/*
 * Shows the page's alert dialog through CommunicateJs.showDialog with the given title and message
 * and an empty function name.
 */
package com.selrilix.wifi.ui.activity;

class AlertRunnable implements Runnable {
    final CommunicateJs js;
    private final String title;
    private final String msg;

    AlertRunnable(CommunicateJs js, String title, String msg) {
        this.js = js;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void run() {
        js.showDialog(title, msg, "", js.TYPE_ALERT);
    }
}
