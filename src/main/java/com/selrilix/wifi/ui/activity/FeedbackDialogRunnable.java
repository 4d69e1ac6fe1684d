/*
 * Shows a two-button feedback dialog with itself as the listener; confirming opens
 * FeedbackActivity with the "url" extra set to about:blank.
 */
package com.selrilix.wifi.ui.activity;

import android.content.Intent;

import com.selrilix.wifi.util.DialogUtils;
import com.selrilix.wifi.widget.dialog.DialogListener;

/**
 * Asks the user for feedback; agreeing opens the feedback page.
 */
class FeedbackDialogRunnable extends DialogListener implements Runnable {
    final CommunicateJs js;

    FeedbackDialogRunnable(CommunicateJs js) {
        this.js = js;
    }

    @Override
    public void run() {
        DialogUtils.showTwoButtonDialog(js.activity, "意见反馈", "遇到问题了吗？告诉我们吧", this, "取消", "去反馈");
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(js.activity, FeedbackActivity.class);
        intent.putExtra("url", "about:blank");
        js.activity.startActivity(intent);
    }
}
