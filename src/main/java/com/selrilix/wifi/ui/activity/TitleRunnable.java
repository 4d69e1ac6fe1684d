package com.selrilix.wifi.ui.activity;

class TitleRunnable implements Runnable {
    final BaseWebPageActivity$CommunicateJs js;
    private final String title;

    TitleRunnable(BaseWebPageActivity$CommunicateJs js, String title) {
        this.js = js;
        this.title = title;
    }

    @Override
    public void run() {
        js.activity.setTitleText(title);
    }
}
