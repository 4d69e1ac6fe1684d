/*
 * Shows the given message as a short toast over the activity that js holds, whenever this runnable
 * is run.
 */
package com.selrilix.wifi.ui.activity;

import android.widget.Toast;

class PromptRunnable implements Runnable {
    final CommunicateJs js;
    private final String msg;

    PromptRunnable(CommunicateJs js, String msg) {
        this.js = js;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(js.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
