/*
 * Starts UnionPay's PayActivity through UPPayAssistEx.startPayByJAR, passing tn and mode along
 * unchanged.
 */
package com.selrilix.wifi.core.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayLauncher {

    public static void startPay(Activity context, String tn, String mode) {
        UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, mode);
    }

}
