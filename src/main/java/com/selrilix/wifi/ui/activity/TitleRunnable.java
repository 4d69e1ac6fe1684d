/*
 * Passes the title stored at construction to setTitleText of the activity that js holds.
 */
package com.selrilix.wifi.ui.activity;

class TitleRunnable implements Runnable {
    final CommunicateJs js;
    private final String title;

    TitleRunnable(CommunicateJs js, String title) {
        this.js = js;
        this.title = title;
    }

    @Override
    public void run() {
        js.activity.setTitleText(title);
    }
}
