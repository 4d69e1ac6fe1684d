/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. It asks the package
 * manager whether WeChat (com.tencent.mm) is installed and hands a request to it as an intent
 * with the message's fields as extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Oldest WeChat version code that takes shares to the timeline.
     */
    static final int MIN_SUPPORTED_VERSION = 300;

    private final Context context;
    private final String appId;
    private boolean registered = false;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        registered = this.appId.equals(appId);
        return registered;
    }

    private PackageInfo getWeChat() {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isWXAppInstalled() {
        return getWeChat() != null;
    }

    public boolean isWXAppSupportAPI() {
        PackageInfo weChat = getWeChat();
        return weChat != null && weChat.versionCode >= MIN_SUPPORTED_VERSION;
    }

    /**
     * There is no argument check, so a null message throws here, whereas the real SDK returns
     * false for a request that fails checkArgs.
     */
    public boolean sendReq(SendMessageToWX.Req req) {
        if (!registered || !isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_id", appId);
        intent.putExtra("transaction", req.transaction);
        intent.putExtra("scene", req.scene);
        intent.putExtra("title", req.message.title);
        intent.putExtra("description", req.message.description);
        intent.putExtra("url", req.message.mediaObject.webpageUrl);
        intent.putExtra("thumb", req.message.thumbData);
        context.startActivity(intent);
        return true;
    }
}
