package com.selrilix.wifi.ui.activity;

import android.widget.TextView;

import com.selrilix.wifi.R;

class LeftTextRunnable implements Runnable {
    final BaseWebPageActivity$CommunicateJs js;
    private final String text;

    LeftTextRunnable(BaseWebPageActivity$CommunicateJs js, String text) {
        this.js = js;
        this.text = text;
    }

    @Override
    public void run() {
        ((TextView) js.activity.findViewById(R.id.backText)).setText(text);
    }
}
