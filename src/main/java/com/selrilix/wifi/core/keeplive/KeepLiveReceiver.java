/*
 * Starts two of this app's services by action name, the factory live service and the screen
 * service, on every broadcast it receives. Receiving the broadcast again simply repeats both start
 * requests.
 */
package com.selrilix.wifi.core.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrilix.wifi.common.utils.Logger;

public class KeepLiveReceiver extends BroadcastReceiver {

    private Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Logger.debug("KeepLiveReceiver", "KeepLiveReceiver--onReceive --- 启动factoryliveservice");

        Intent keepLiveIntent = new Intent("com.selrilix.wifi.core.factory.FactoryLiveService");
        // setPackage limits the implicit action intent to this app's own package, because Android
        // refuses to start a service from an implicit intent that names no package.
        keepLiveIntent.setPackage(context.getPackageName());
        context.startService(keepLiveIntent);

        Intent keepScreenService = new Intent("com.selrilix.wifi.core.service.ScreenService");
        keepScreenService.setPackage(context.getPackageName());
        context.startService(keepScreenService);
    }
}
