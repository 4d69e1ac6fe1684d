package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.selrilix.wifi.common.utils.Logger;

/**
 * 充值 WiFi 网络状态改变信号接收器
 */
public class ChargeActivity$FactoryWifiStateReceiver extends BroadcastReceiver {
    private String logTag = "ChargeActivity";
    private Context context = null;
    final ChargeActivity activity;

    public ChargeActivity$FactoryWifiStateReceiver(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE); // 得到连接状态的改变
            if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
                // 连接完成时不做处理
            } else if (SupplicantState.isValidState(state)
                    && state == SupplicantState.DISCONNECTED) {
                // wifi disconnected
                Logger.info(logTag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
                activity.finish();
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    // wifi 已开启
                    Logger.info(logTag, "WIFI_STATE_ENABLED");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    // wifi 已关闭
                    Logger.info(logTag, "WIFI_STATE_DISABLED");
                    activity.finish();//当wifi关闭时调用activity返回
                    break;
                default:
                    break;
            }
        }
    }
}
