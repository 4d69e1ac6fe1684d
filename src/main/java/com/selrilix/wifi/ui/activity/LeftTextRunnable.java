/*
 * Puts the given text into the backText view of the activity that js holds; it changes a view, so
 * it must run on the main thread.
 */
package com.selrilix.wifi.ui.activity;

import android.widget.TextView;

import com.selrilix.wifi.R;

class LeftTextRunnable implements Runnable {
    final CommunicateJs js;
    private final String text;

    LeftTextRunnable(CommunicateJs js, String text) {
        this.js = js;
        this.text = text;
    }

    @Override
    public void run() {
        ((TextView) js.activity.findViewById(R.id.backText)).setText(text);
    }
}
