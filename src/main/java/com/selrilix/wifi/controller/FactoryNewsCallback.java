/*
 * Handles the server's reply to a factory news request. On success with a non-empty notify list it
 * saves the reply's request time through the shared SiteRecorder, then passes the whole reply to a
 * service started by action name. A failed reply or an empty list records nothing and starts
 * nothing.
 */
package com.selrilix.wifi.controller;

import android.content.Intent;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.FactoryNewsData;

/**
 * 与服务器通信后，服务器返回完毕后事件处理
 */
class FactoryNewsCallback implements FactoryWifiCallback {

    final FactoryNewsManager factory;
    private final SiteRecorder newsRecord;

    FactoryNewsCallback(FactoryNewsManager factory, SiteRecorder newsRecord) {
        this.factory = factory;
        this.newsRecord = newsRecord;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(boolean result, Object data, String msg) {
        // On a false result nr is never read, so data may be anything in that case.
        FactoryNewsData nr = (FactoryNewsData) data;
        if (!result) {
            return;
        }
        if (nr.notify_list.size() > 0) {
            newsRecord.recordRequestTime(nr.request_time);
            //根据服务器返回结果，启动Service
            startNewsService(nr);
        }
    }

    private void startNewsService(FactoryNewsData nr) {
        Intent intent = new Intent("com.selrilix.wifi.core.factory.FactoryNewsService");
        // Setting the package keeps this action-only intent resolving to a service inside this
        // app.
        intent.setPackage(WifiApplication.getContext().getPackageName());
        intent.putExtra("factory_news", nr);
        WifiApplication.getContext().startService(intent);
    }
}
