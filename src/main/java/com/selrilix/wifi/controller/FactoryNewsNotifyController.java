/*
 * Shows news notifications through one shared builder and later adds a picture to them.
 * showNotification posts each message under a new sequence id and keeps it in
 * pendingNotifications. updateAllImages then sets the given bitmap on each kept notification's
 * first ImageView, re-posts it under its id and empties the map. An image therefore reaches only
 * the notifications shown since the previous updateAllImages call.
 */
package com.selrilix.wifi.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.util.FactoryWifiChecker;
import com.selrilix.wifi.ui.activity.WebPageActivity;

/**
 * 用于显示通知栏信息的控制类
 *
 */
public class FactoryNewsNotifyController {
    private static FactoryNewsNotifyController instance = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder builder = null;
    private Notification notification = null;

    /**
     * The notifications shown since the last updateAllImages, by id, so it can put their round's
     * image on them; it then removes them.
     */
    private SparseArray<Notification> pendingNotifications = null;

    private FactoryNewsNotifyController() {
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        pendingNotifications = new SparseArray<Notification>();
        initBuilder();
    }

    /**
     * The instance is created on the first call; the constructor reads the notification service
     * from the application context, so that context must already exist.
     */
    public static FactoryNewsNotifyController getInstance() {
        if (instance == null) {
            instance = new FactoryNewsNotifyController();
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
        builder.setAutoCancel(true);
    }

    private Context getContext() {
        return WifiApplication.getContext();
    }

    /**
     * 显示通知栏弹窗
     *
     * @param source 显示在标题框来源，该字段为空时，默认为象鼻子WiFi宝
     * @param desc   弹出的具体描述
     * @param ticker 来源为空时附加在默认标题后的文字
     * @param url    网页地址
     */
    public void showNotification(String source, String desc, String ticker, String url) {
        // source and ticker must not be null, because equals is called on them. Example: source ""
        // with ticker "Wi" gives the fixed default name followed by " - Wi". A non-empty source is
        // used unchanged and ticker is ignored.
        if (source.equals("")) {
            source = "象鼻子WiFi宝";
            if (!ticker.equals("")) {
                source = source + " - " + ticker;
            }
        }
        builder.setTicker(source); // 通知消息框上显示

        builder.setContentTitle(source);
        builder.setContentText(desc);

        builder.setWhen(System.currentTimeMillis());
        // This id is both the notification's key and the request code of its PendingIntent.
        int notifyId = FactoryWifiChecker.nextSequence();
        Logger.info("FactoryNewsNotifyController", "notifyId:" + notifyId);
        PendingIntent contentIntent = null;
        if (!StringUtils.isEmpty(url)) {
            final Intent notificationIntent = new Intent(getContext(), WebPageActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            // Placeholders are replaced only when FactoryWifiChecker.isTrustedHost accepts the
            // url's host; other urls pass through unchanged.
            if (FactoryWifiChecker.isTrustedHost(Uri.parse(url).getHost())) {
                url = FactoryWifiChecker.replacePlaceholders(url);
            }
            // The time-based data, together with the per-notification request code, keeps this
            // intent from matching earlier ones. Because of that, flags 0 does not hand back an
            // older PendingIntent that carries another notification's url.
            notificationIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            notificationIntent.putExtra("title", "");
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("actionbar", true);

            Logger.info("FactoryNewsNotifyController", "title: " + source);
            Logger.info("FactoryNewsNotifyController", "url: " + url);
            contentIntent = PendingIntent.getActivity(getContext(), notifyId, notificationIntent, 0);
        }
        // Set on every call, so a notification without a url opens nothing.
        builder.setContentIntent(contentIntent);

        final Notification notification = builder.getNotification();
        // Keeping the built Notification lets updateAllImages edit its contentView later.
        pendingNotifications.append(notifyId, notification);
        notificationManager.notify(notifyId, notification);
    }

    public void updateAllImages(final Bitmap bitmap) {
        int size = pendingNotifications.size();
        Logger.debug("FactoryNewsNotifyController", "size = " + size);
        // Each notification is updated inside its own try, so one that throws, such as one with a
        // null contentView, does not stop the rest. The map is cleared afterwards either way.
        for (int i = 0; i < size; i += 1) {
            try {
                int notifyId = pendingNotifications.keyAt(i);
                Notification notification = pendingNotifications.get(notifyId);
                updateNotificationImage(notifyId, notification, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pendingNotifications.clear();
    }

    private void updateNotificationImage(int notifyId, Notification notification, final Bitmap bitmap) {
        LayoutInflater inflater = LayoutInflater.from(WifiApplication.getContext());
        // The layout is inflated only to learn the id of its first ImageView. The bitmap is then
        // set through the RemoteViews by that id, and notify with the same id replaces the
        // notification already shown. A null bitmap or a layout without an ImageView leaves it
        // unchanged.
        View view = inflater.inflate(notification.contentView.getLayoutId(), null);
        if (view != null) {
            ImageView imageView = findImageView(view);
            if (imageView != null && bitmap != null) {
                Logger.debug("FactoryNewsNotifyController", "更新图片");
                notification.contentView.setImageViewBitmap(imageView.getId(), bitmap);
                notificationManager.notify(notifyId, notification);
            }
        }
    }


    /**
     * Depth-first search for the first ImageView.
     */
    protected static ImageView findImageView(View v) {
        // Example: a root group holding a TextView, then a group containing ImageView A, then
        // ImageView B returns A. Children are visited in order, and each group is searched before
        // later siblings. A tree with no ImageView returns null.
        ImageView imageView = null;
        if (v instanceof ImageView) {
            imageView = (ImageView) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {

                View child = vg.getChildAt(i);

                if (child instanceof ImageView) {
                    return (ImageView) child;
                } else if (child instanceof ViewGroup) {
                    ImageView found = findImageView(child);
                    if (found != null) {
                        return found;
                    }
                }
            }

        }
        return imageView;
    }
}
