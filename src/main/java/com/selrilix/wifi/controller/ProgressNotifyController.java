/*
 * Posts a progress notification and plain messages through one shared builder. updateProgress
 * builds a non-clearable ongoing notification once. On each call it fills a fresh layout with the
 * title, usage text, a coloured bar and a percent, then posts it. While progress is showing,
 * showMessage posts nothing. cancelNotification(901) resets that state, so progress is rebuilt and
 * messages appear again.
 */
package com.selrilix.wifi.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.session.SessionManager;

/**
 * 用于显示通知栏信息的控制类(常驻通知栏)
 *
 */
public class ProgressNotifyController {
    private static ProgressNotifyController instance = null;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder builder = null;
    private boolean progressShowing = false;
    private Notification progressNotification = null;

    private ProgressNotifyController() {
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        initBuilder();
    }

    public static ProgressNotifyController getInstance() {
        if (instance == null) {
            instance = new ProgressNotifyController();
        }

        return instance;
    }

    /**
     * 初始化builder变量
     */
    private void initBuilder() {
        builder = new NotificationCompat.Builder(getContext());
        // 图标必须有，否则无法显示。
        builder.setSmallIcon(R.drawable.icon_notify);
        // Auto-cancel stays off, so tapping does not remove these notifications.
        builder.setAutoCancel(false);
    }

    private void buildProgressNotification() {
        builder.setWhen(System.currentTimeMillis());
        // The builder is shared with showMessage, so it keeps whatever title and text the last
        // message set; only the contentView is replaced here.
        progressNotification = builder.getNotification();
        progressNotification.flags |= Notification.FLAG_NO_CLEAR;    //不可被清除
        progressNotification.flags |= Notification.FLAG_ONGOING_EVENT;    //放在“正在运行”分组中
        final RemoteViews contentView = new RemoteViews(WifiApplication.getContext().getPackageName(), R.layout.progress_notification);
        progressNotification.contentView = contentView;
    }

    private Context getContext() {
        return WifiApplication.getContext();
    }

    public void cancelNotification(int id) {
        // Only id 901 resets the progress state; any other id is just cancelled. Errors from the
        // notification manager are printed, not thrown.
        if (id == 901) {
            progressShowing = false;
            progressNotification = null;
        }

        try {
            notificationManager.cancel(id);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void updateProgress(int id, String title, int progress, PendingIntent contentIntent, boolean ongoing) {
        // The notification is built on first use or after a 901 cancel; later calls reuse the same
        // Notification object.
        if (progressNotification == null) {
            buildProgressNotification();
        }

        progressShowing = true;
        // Each update gets a new RemoteViews, so the actions of earlier updates do not pile up.
        RemoteViews contentView = new RemoteViews(getContext().getPackageName(), R.layout.progress_notification);

        String usageText = SessionManager.getSiteSession().getUsageText();
        // getUsageText must not return null; an empty value leaves the detail text empty.
        if (!usageText.equals("")) {
            contentView.setTextViewText(R.id.textview_progress_detail, usageText + "带宽使用率");
        }

        // progress selects one of three bars: 0 to 60 is blue, 61 to 85 is green, 86 to 100 is
        // red. Example: 72 shows only the green bar at 72 of 100, with the text "72%". A negative
        // value falls in the blue branch. Above 100 no bar is set, so the fresh layout keeps its
        // default visibility.
        if (progress <= 60) {
            contentView.setInt(R.id.progress_bar_blue, "setVisibility", View.VISIBLE);
            contentView.setInt(R.id.progress_bar_green, "setVisibility", View.GONE);
            contentView.setInt(R.id.progress_bar_red, "setVisibility", View.GONE);
            contentView.setProgressBar(R.id.progress_bar_blue, 100, progress, false);
        } else if (progress <= 85) {
            contentView.setInt(R.id.progress_bar_blue, "setVisibility", View.GONE);
            contentView.setInt(R.id.progress_bar_green, "setVisibility", View.VISIBLE);
            contentView.setInt(R.id.progress_bar_red, "setVisibility", View.GONE);
            contentView.setProgressBar(R.id.progress_bar_green, 100, progress, false);
        } else if (progress <= 100) {
            contentView.setInt(R.id.progress_bar_blue, "setVisibility", View.GONE);
            contentView.setInt(R.id.progress_bar_green, "setVisibility", View.GONE);
            contentView.setInt(R.id.progress_bar_red, "setVisibility", View.VISIBLE);
            contentView.setProgressBar(R.id.progress_bar_red, 100, progress, false);
        }

        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.progress_text, "" + progress + "%");
        // Replacing the view and intent on the kept notification, then notifying with the same id,
        // updates the notification already shown.
        progressNotification.contentView = contentView;
        progressNotification.contentIntent = contentIntent;

        try {
            notificationManager.notify(id, progressNotification);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showMessage(int id, String title, String detail, PendingIntent contentIntent, boolean ongoing) {
        // Messages are dropped, not queued, while progress is showing.
        if (progressShowing) {
            return;
        }

        builder.setContentTitle(title);
        builder.setContentText(detail);

        builder.setWhen(System.currentTimeMillis());
        notification = builder.getNotification();
        // With ongoing true the message cannot be swiped away. Otherwise it can be cleared, but
        // tapping does not dismiss it because auto-cancel is off.
        if (ongoing) {
            notification.flags |= Notification.FLAG_NO_CLEAR;    //不可被清除
            notification.flags |= Notification.FLAG_ONGOING_EVENT;    //放在“正在运行”分组中
        }

        if (contentIntent != null) {
            // The title and detail stay as the builder set them; only the tap action is added.
            notification.contentIntent = contentIntent;
        }

        try {
            notificationManager.notify(id, notification);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
