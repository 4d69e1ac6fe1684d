/*
 * Shows the charge-record page in the shared web page shell and closes it when Wi-Fi goes away.
 * onCreate runs the parent setup and then registers FactoryWifiStateReceiver for supplicant and
 * Wi-Fi state broadcasts, and onDestroy unregisters it. Each onResume clears history and reloads
 * url. The right button opens a charge page whose URL carries the session, the version and the
 * channel.
 */
package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.config.AppConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.AppUtils;

/**
 * 充值记录 Activity ，展示充值记录
 */
public class ChargeActivity extends BaseWebPageActivity {
    /**
     * Starts true, and the else branch in onResume only sets it back to true, so every resume
     * reloads.
     */
    private boolean loadOnResume = true;
    private FactoryWifiStateReceiver stateReceiver = null;


    /**
     * Registered for the activity's lifetime. onDestroy is where it is unregistered.
     */
    private void registerStateReceiver() {
        stateReceiver = new FactoryWifiStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(stateReceiver, filter);
    }

    /**
     * 拼接充值地址并打开
     */
    private void buildChargeUrl() {
        // Values are appended without URL encoding. Example: session abc, version 1.2 and channel
        // store give chargeUrl followed by ?sid=abc&v=1.2&channel=store.
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.chargeUrl);
        builder.append("?sid=").append(SessionManager.getInstance().getSession());
        builder.append("&v=").append(AppUtils.getVersionName(true));
        builder.append("&channel=").append(AppUtils.getChannel());
        PageNavigator.navigate(this, builder.toString());
    }

    @Override
    public void onRightClick() {
        buildChargeUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super, because super.onCreate sets the content view, and window
        // features cannot be requested after that.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registered even when super.onCreate has already called finish, and onDestroy still
        // unregisters it.
        registerStateReceiver();
        // Reuses the error bar as a visible label for this page.
        showError("充值记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadOnResume) {
            // History is cleared first, so Back from the reloaded page does not step through
            // earlier pages. url is the latest non-test URL recorded by shouldOverrideUrl.
            webView.clearHistory();
            webView.loadUrl(url);
        } else {
            loadOnResume = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 充值 WiFi 网络状态改变信号接收器
     */
    public static class FactoryWifiStateReceiver extends BroadcastReceiver {
        private String logTag = "ChargeActivity";
        private Context context = null;
        final ChargeActivity activity;

        public FactoryWifiStateReceiver(ChargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.context = context;
            String action = intent.getAction();
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // Only COMPLETED and DISCONNECTED are examined. Other states pass through without
                // any action.
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE); // 得到连接状态的改变
                if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
                    // 连接完成时不做处理
                } else if (SupplicantState.isValidState(state)
                        && state == SupplicantState.DISCONNECTED) {
                    // wifi disconnected
                    Logger.info(logTag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
                    // Losing the association closes the charge page.
                    activity.finish();
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra defaults to 0, which is WIFI_STATE_DISABLING, so it lands in the
                // default branch.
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
}
