/*
 * Turns screen events from ScreenReceiver into status reports, with a ten-second debounce. Message
 * 0 records the screen-on time and schedules message 3, the screen-on report, ten seconds later.
 * Message 1 reports screen off only when a screen-on time has been recorded.
 */
package com.selrilix.wifi.core.service;

import android.os.Handler;
import android.os.Message;

import com.selrilix.wifi.common.utils.Logger;

class ScreenHandler extends Handler {

    final ScreenService service;

    ScreenHandler(ScreenService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 亮屏
                service.lastScreenOnTime = System.currentTimeMillis();
                sendEmptyMessageDelayed(3, 10 * 1000);
                break;
            case 3:
                service.reportScreenOn();
                break;
            case 1:// 锁屏
                //亮的时间不到10秒,拦截
                long disTime = System.currentTimeMillis() - service.lastScreenOnTime;
                // Example: if the screen goes off 4 s after it came on, the pending on report is
                // removed and no off report is sent either. A zero time means no screen-on was
                // seen.
                if (service.lastScreenOnTime != 0 && disTime < 10 * 1000) {
                    removeMessages(3);
                    Logger.debug("ScreenService", "不到10秒,取消数据上报");
                    break;
                }

                if (service.lastScreenOnTime != 0) {
                    service.reportScreenOff();
                }
                service.lastScreenOnTime = 0;
                break;

            default:
                break;
        }
    }
}
