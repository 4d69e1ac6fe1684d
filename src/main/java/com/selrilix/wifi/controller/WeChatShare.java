/*
 * Shares a web page to the WeChat timeline through the WeChat SDK. The constructor registers the
 * app with the SDK. shareWebpage checks that WeChat is installed and supports the API, then either
 * sends the page or shows a dialog. Confirming that dialog calls openWeChat, which opens the
 * WeChat web page.
 */
package com.selrilix.wifi.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.util.DialogUtils;
import com.selrilix.wifi.util.FactoryWifiChecker;

public class WeChatShare {
    private IWXAPI api = null;

    public WeChatShare() {
        registerWeChat();
    }

    private String buildTransaction(final String type) {
        // A null type gives just the current milliseconds; "webpage" gives "webpage" followed by
        // them, so each request gets its own transaction string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void sendWebpage(String title, String text, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // The notification icon is decoded and encoded as PNG bytes to serve as the shared page's
        // thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_notify);
        msg.thumbData = FactoryWifiChecker.toPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The timeline scene posts to the user's feed instead of to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void registerWeChat() {
        api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", true);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    private Context getContext() {
        return WifiApplication.getContext();
    }

    /**
     * 打开微信
     */
    public void openWeChat() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse("http://weixin.qq.com/m");
        intent.setData(content_url);
        WifiApplication.getContext().startActivity(intent);
    }

    /**
     * 分享网页到微信
     *
     * @param title       标题
     * @param description 描述
     * @param url         网页地址
     */
    public void shareWebpage(final Context context, final String title, final String description, final String url) {
        boolean isInstalled = true;
        String message = "";
        // 判断微信版本是否支持API
        if (!api.isWXAppSupportAPI()) {
            isInstalled = false;
            message = "微信版本过低，是否现在下载新版升级?";
        }
        // 判断是否已安装微信
        if (!api.isWXAppInstalled()) {
            isInstalled = false;
            message = "您尚未安装微信，是否现在下载安装呢?";
        }

        if (!isInstalled) {
            // The dialog needs a live Activity. With any other context, or with a finishing
            // Activity, nothing is shown and nothing is sent.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    DialogUtils.showMessageDialog(context, "温馨提示", message, new WeChatDialogListener(this));
                }
            }
        } else {
            sendWebpage(title, description, url);
        }
    }
}
