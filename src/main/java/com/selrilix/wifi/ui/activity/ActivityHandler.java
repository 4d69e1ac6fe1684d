/*
 * A main-looper handler of a web page activity that acts only on AliPayTask's result message.
 * Success loads the activity's success URL after clearing the history; a cancel or any other
 * status shows a toast.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.core.pay.alipay.AliPayTask;

/**
 * The web page's main-thread handler; also receives AliPayTask's outcome.
 */
class ActivityHandler extends Handler {
    final BaseWebPageActivity activity;

    ActivityHandler(BaseWebPageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other messages, and results that arrive after the web view is gone, are ignored.
        if (msg.what != AliPayTask.MSG_PAY_RESULT || activity.webView == null) {
            return;
        }
        // String.valueOf turns a null obj into "null", which matches neither status and leads to
        // the failure toast.
        String status = String.valueOf(msg.obj);
        Logger.info("BaseWebPageActivity", "aliPay resultStatus = " + status);
        if (AliPayTask.STATUS_SUCCESS.equals(status)) {
            activity.webView.clearHistory();
            activity.webView.loadUrl(activity.successUrl);
            activity.reloadOnResume = false;
        } else if (AliPayTask.STATUS_CANCELLED.equals(status)) {
            Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
