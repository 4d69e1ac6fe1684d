/*
 * A long-running service that registers ScreenReceiver for screen on and off while it exists. It
 * shares lastScreenOnTime and its handler with ScreenReceiver and ScreenHandler, and sends status
 * 1 or 0 through StatusReporter when the handler decides to. It returns START_STICKY and starts
 * itself again from onDestroy, so after being stopped or killed it comes back with a fresh
 * onCreate.
 */
package com.selrilix.wifi.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.core.api.StatusReporter;

public class ScreenService extends Service {

    //最后一次亮屏时间
    long lastScreenOnTime = 0;

    /**
     * The handler is created with the service on the main thread, so its messages run on the main
     * looper. It is package-private because ScreenReceiver posts messages to it.
     */
    Handler handler = new ScreenHandler(this);

    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // register receiver in code
        Logger.debug("ScreenService", "永远不死的锁屏后台服务");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        Intent intent=new Intent(this,ScreenService.class);
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags,startId);
        return Service.START_STICKY;
    }

    final void reportScreenOn() {
        Logger.debug("ScreenService", "reportScreenOn");
        StatusReporter reporter = new StatusReporter();
        reporter.report(1, null);
    }

    final void reportScreenOff() {
        Logger.debug("ScreenService", "reportScreenOff");
        StatusReporter reporter = new StatusReporter();
        reporter.report(0, null);
    }
}
