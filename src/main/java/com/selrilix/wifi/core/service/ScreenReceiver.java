/*
 * Forwards screen-on and screen-off broadcasts to ScreenService's handler as messages 0 and 1,
 * where the timing logic lives. Broadcasts with any other action are ignored.
 */
package com.selrilix.wifi.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrilix.wifi.common.utils.Logger;

class ScreenReceiver extends BroadcastReceiver {

    final ScreenService service;

    ScreenReceiver(ScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is registered without a handler, so it runs on the main thread, which is
        // also the looper of the service's handler. All the shared timing state is therefore
        // touched from one thread.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {  // 开屏
            Logger.debug("ScreenService", "------ android.intent.action.SCREEN_ON------");
            service.handler.sendEmptyMessage(0);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {  // 锁屏
            Logger.debug("ScreenService", "------ android.intent.action.SCREEN_OFF------");
            service.handler.sendEmptyMessage(1);
        }
    }
}
