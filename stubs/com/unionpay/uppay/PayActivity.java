/*
 * Stand-in for the UnionPay payment plug-in's page (com.unionpay.uppay.PayActivity), which no
 * registry serves. No payment can be made here: it answers "cancel" in pay_result, unless a test
 * has set another answer with setAnswer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String answer = "cancel";

    public static void setAnswer(String payResult) {
        answer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", answer);
        setResult(RESULT_OK, data);
        finish();
    }
}
