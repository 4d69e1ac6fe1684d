package com.selrilix.wifi.ui.activity;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.selrilix.wifi.config.AppConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.AppUtils;

/**
 * 充值记录 Activity ，展示充值记录
 */
public class ChargeActivity extends BaseWebPageActivity {
    private boolean loadOnResume = true;
    private ChargeActivity$FactoryWifiStateReceiver stateReceiver = null;


    private void registerStateReceiver() {
        stateReceiver = new ChargeActivity$FactoryWifiStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(stateReceiver, filter);
    }

    /**
     * 拼接充值地址并打开
     */
    private void buildChargeUrl() {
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
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        registerStateReceiver();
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


}
