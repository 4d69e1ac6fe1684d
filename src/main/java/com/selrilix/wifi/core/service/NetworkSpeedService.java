package com.selrilix.wifi.core.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.controller.ProgressNotifyController;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.speed.SpeedMonitor;
import com.selrilix.wifi.ui.activity.WelcomeActivity2;

/**
 * The specified intent service to query the network speed when normally.
 * Show the speed to notification to notify the user that the connection
 * is still ok.
 * 显示网速
 *
 */
public class NetworkSpeedService extends IntentService {

    private SpeedMonitor speedMonitor = new SpeedMonitor();
    private ProgressNotifyController notifier = ProgressNotifyController.getInstance();
    /**
     * Set in onDestroy. The loop in onHandleIntent sees it after its current sleep and exits, and
     * posts no speed once it is set.
     */
    private volatile boolean stopped = false;

    public NetworkSpeedService() {
        super("NetworkSpeedService");
    }

    public NetworkSpeedService(String name) {
        super("NetworkSpeedService");
    }

    private Context getAppContext() {
        return WifiApplication.getContext();
    }

    /**
     * Opens WelcomeActivity2 when the notification is tapped. Request code 0 with no flags, so
     * each call matches the same PendingIntent.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(getAppContext(), WelcomeActivity2.class);
        return PendingIntent.getActivity(getAppContext(), 0, intent, 0);
    }

    /**
     * Fixed title, plus "-" and the site name when the site session has a non-empty one, e.g.
     * "Title-SiteA".
     */
    private String getNotificationTitle() {
        String title = "象鼻子WiFi宝";
        String siteName = SessionManager.getSiteSession().getSiteName();
        if (!StringUtils.isEmpty(siteName)) {
            title += "-" + siteName;
        }
        return title;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing to do here.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 901 is the speed notification id used in onHandleIntent. It is cancelled so it does not
        // outlive the service; the lock keeps the worker from posting it in between.
        synchronized (this) {
            stopped = true;
            notifier.cancelNotification(901);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info("NetworkSpeedService", "Handle intent.");
        int speed = -1;
        // Runs until onDestroy sets stopped, so later start intents queue behind this one on the
        // single worker thread.
        while(!stopped) {
            // wait a while while no valid speed has been measured yet
            if (speed == -1) {
                // speed is -1 at first and after any failed measurement. Then the loop waits an
                // extra 3 s and clears notification 900 before measuring again.
                try {
                    Thread.sleep(3000L);
                    notifier.cancelNotification(900);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // -1 means no valid speed was measured. Only other values update the notification.
            speed = speedMonitor.measureSpeed();
            // get a valid speed and update notification.
            if (speed != -1) {
                try {
                    synchronized (this) {
                        if (!stopped) {
                            notifier.updateProgress(
                                    901,
                                    getNotificationTitle(),
                                    speed,
                                    createContentIntent(),
                                    true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // sleep for next speed check
            try {
                // Interval comes from SpeedMonitor. After a failed check the next measurement
                // waits this interval plus the 3 s above.
                Thread.sleep(speedMonitor.getCheckInterval());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
