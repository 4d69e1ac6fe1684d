/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. No payment
 * can be made here: pay answers resultStatus 6001 (cancelled by the user), unless a test has set
 * another status with setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String answer = "6001";

    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the SDK does, so it must run off the main thread.
     */
    public String pay(String orderInfo) {
        if (orderInfo == null || !orderInfo.contains("out_trade_no=")) {
            return "resultStatus={4001};memo={订单参数错误};result={}";
        }
        // Unlike the SDK, this opens no payment page.
        return "resultStatus={" + answer + "};memo={};result={" + orderInfo + "}";
    }
}
