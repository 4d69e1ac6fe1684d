/*
 * pay builds a quoted key=value order string and starts a thread running this task. run hands the
 * order to the Alipay SDK's PayTask, whose pay call blocks until the user is done, and then sends
 * the extracted status to the handler. The handler receives only that status string, such as
 * STATUS_SUCCESS or STATUS_CANCELLED, or "" when it could not be read.
 */
package com.selrilix.wifi.core.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selrilix.wifi.common.utils.Logger;

/**
 * Builds the Alipay order from the page's arguments and pays it off the main thread. The outcome,
 * Alipay's resultStatus ("9000" paid), goes to the handler as message MSG_PAY_RESULT.
 */
public class AliPayTask implements Runnable {

    public static final int MSG_PAY_RESULT = 1;
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private final Activity activity;
    private final Handler handler;
    /**
     * pay writes this before starting the thread, and Thread.start makes the write visible to run.
     */
    private String orderInfo = "";

    public AliPayTask(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(String outTradeNo, String subject, String totalFee, String notifyUrl, String returnUrl) {
        // Each value is placed between quotes exactly as given, and subject fills both the subject
        // and the body fields.
        orderInfo = "partner=\"ALIPAY_PARTNER_PLACEHOLDER\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&return_url=\"" + returnUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        new Thread(this, "AliPayTask").start();
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(orderInfo);
        Logger.info("AliPayTask", "result = " + result);
        // obtainMessage puts the status in msg.obj and leaves arg1 and arg2 at zero.
        Message msg = handler.obtainMessage(MSG_PAY_RESULT, parseStatus(result));
        handler.sendMessage(msg);
    }

    /**
     * "resultStatus={9000};memo={};result={...}" gives "9000".
     */
    static String parseStatus(String result) {
        String key = "resultStatus={";
        // A null result, or one without the key, gives "".
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        // The status ends at the first '}' after the key, and "" is returned when there is none.
        // For "resultStatus={9000};…", start moves from 0 to 14, the '}' sits at 18, and
        // substring(14, 18) gives "9000".
        int end = result.indexOf('}', start);
        return end < 0 ? "" : result.substring(start, end);
    }
}
