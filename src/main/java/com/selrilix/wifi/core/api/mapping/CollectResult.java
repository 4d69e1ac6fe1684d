/*
 * Wraps CollectData with an ok flag and reason, and getErrorTip turns reason into a user message.
 */
package com.selrilix.wifi.core.api.mapping;

public class CollectResult {

    public boolean ok;
    public CollectData data;
    public String reason;

    /**
     * Maps the server's error code to a message for the user.
     */
    public String getErrorTip() {
        // A null reason returns the same text as an expired download key.
        if (reason == null) {
            return "领取失败";
        }
        if ("ERR.DOWNLOAD_KEY_EXPIRED".equals(reason)) {
            return "领取失败";
        } else if ("ERR.REPEATEDLY_COLLECT_POINT".equals(reason)) {
            return "您已领取了";
        } else if ("ERR.SYSTEM_ERROR".equals(reason)) {
            return "领取失败,请重试";
        } else if ("ERR.SESSION_EXPIRED".equals(reason)) {
            return "登录已过期，请登录";
        } else if ("ERR.POINT_CEILING_REACHED".equals(reason)) {
            return "安装积分上限，明天再来领吧！";
        } else {
            // Any code not listed falls back to the network-unavailable text that the invite
            // results also use.
            return "当前网络不可用，请检查网络设置";
        }
    }
}
