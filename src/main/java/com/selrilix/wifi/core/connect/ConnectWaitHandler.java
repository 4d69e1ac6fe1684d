/*
 * Polls whether the device has joined the receiver's SSID, then wakes the thread waiting on the
 * receiver's monitor once it has joined or once polling gives up. Message 20 is a check and
 * message 10 is the wake-up; WaitConnectWifiReceiver resets pollCount and clears pending messages
 * on each counted broadcast.
 */
package com.selrilix.wifi.core.connect;

import android.os.Handler;
import android.os.Message;

class ConnectWaitHandler extends Handler {

    final WaitConnectWifiReceiver receiver; //outer class
    final int maxPolls; //polls count

    int pollCount = 0;

    ConnectWaitHandler(WaitConnectWifiReceiver receiver) {
        super();
        this.receiver = receiver;
        maxPolls = 5;
    }

    @Override
    public void handleMessage(Message m) {
        if (m.what == 20) {
            if (WaitConnectWifiReceiver.isCurrentSsid(receiver.context, receiver.ssid)) {
                receiver.handler.sendEmptyMessageDelayed(10, 500);
            } else {
                pollCount++;
                // With maxPolls 5, the sixth failed check raises pollCount to 6, so after five
                // 1-second retries the waiter is woken 500 ms later.
                if (pollCount > maxPolls) {
                    receiver.handler.sendEmptyMessageDelayed(10, 500);
                } else {
                    receiver.handler.sendEmptyMessageDelayed(20, 1000);
                }
            }
        } else if (m.what == 10) {
            try {
                synchronized (receiver.monitor) {
                    receiver.monitor.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
