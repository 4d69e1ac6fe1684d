package com.selrilix.wifi.ui.activity;

class RightTextRunnable implements Runnable {
    final BaseWebPageActivity$CommunicateJs js;
    private final String text;

    RightTextRunnable(BaseWebPageActivity$CommunicateJs js, String text) {
        this.js = js;
        this.text = text;
    }

    @Override
    public void run() {
        js.activity.setRightText(text);
    }
}
