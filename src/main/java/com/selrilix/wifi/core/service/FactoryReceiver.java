/*
 * Listens for the connectivity and Wi-Fi state broadcasts that FactoryService registers for, and
 * reads the SSID of the network currently connected. When that name contains "wifibao" in any
 * letter case, it starts FactoryManager; otherwise it stops FactoryManager.
 */
package com.selrilix.wifi.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.controller.FactoryManager;
import com.selrilix.wifi.controller.WifiController;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.FactoryWifiChecker;

class FactoryReceiver extends BroadcastReceiver {

    final FactoryService service;

    FactoryReceiver(FactoryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 工厂的wifi网络状态的变化
        // 处于工厂的wifi下，START
        // 不再处于工厂的网络状态，STOP

        SessionManager.getAppSession().getSessionId();

        String connectedSsid = WifiController.getInstance().getConnectedSsid(WifiApplication.getContext());

        if (FactoryWifiChecker.containsWifibao(connectedSsid)){

            // These broadcasts repeat while the device stays on the same network, so a manager
            // that is already started is left alone. Stop, by contrast, is called on every
            // broadcast that arrives while off a matching network.
            if(FactoryManager.getInstance().isStarted()) return;

            FactoryManager.getInstance().start();

        }else {

            FactoryManager.getInstance().stop();

        }
    }
}
