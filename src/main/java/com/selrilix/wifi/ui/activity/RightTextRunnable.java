/*
 * Passes the text stored at construction to setRightText of the activity that js holds.
 */
package com.selrilix.wifi.ui.activity;

class RightTextRunnable implements Runnable {
    final CommunicateJs js;
    private final String text;

    RightTextRunnable(CommunicateJs js, String text) {
        this.js = js;
        this.text = text;
    }

    @Override
    public void run() {
        js.activity.setRightText(text);
    }
}
