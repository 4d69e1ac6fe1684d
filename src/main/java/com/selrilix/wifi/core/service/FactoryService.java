/*
 * Keeps a FactoryReceiver registered for connectivity and Wi-Fi state changes for as long as this
 * IntentService is alive. The receiver is registered in onCreate and removed in onDestroy. Each
 * handled intent initializes FactoryManager and then holds the worker thread for about fifteen
 * seconds. An IntentService stops itself once its queue is empty, so these waits are what keep the
 * receiver listening, and intents that are queued behind one another extend that time.
 */
package com.selrilix.wifi.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.controller.FactoryManager;

public class FactoryService extends IntentService {

    public FactoryService() {
        super("FactoryService");
    }

    public FactoryService(String name) {
        super(name);
    }

    private FactoryReceiver receiver = null;
    private IntentFilter filter = null;

    /**
     * The receiver is created lazily and only once, so onCreate and onDestroy register and
     * unregister the same instance. A new receiver created in onDestroy would never have been
     * registered.
     */
    private FactoryReceiver getReceiver() {
        if (receiver == null){
            receiver = new FactoryReceiver(this);
        }
        return receiver;
    }

    private IntentFilter getFilter() {
        if (filter == null) {
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        }
        return filter;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(getReceiver(), getFilter());

        Logger.error("FactoryService", "onCreate");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(getReceiver());
        super.onDestroy();
        Logger.error("FactoryService", "onDestroy");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        Logger.info("FactoryService", "Handle intent. start---");
        FactoryManager.getInstance().initialize();

        // keep the service alive for 15 seconds
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger.info("FactoryService", "Handle intent. end---");
    }
}
