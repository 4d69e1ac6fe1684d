/*
 * Wraps InviteCollectData with an ok flag and reason, and getErrorTip maps reason codes to user
 * messages.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteCollectResult {

    public boolean ok;
    public InviteCollectData data;
    public String reason;

    /**
     * Maps the server's error code to a message for the user.
     */
    public String getErrorTip() {
        // Each code sits on the left of equals, so a null reason matches no branch and gets the
        // fallback message instead of throwing.
        if ("ERR.REPEAT_COLLECT".equals(reason)) {
            return "您已拜过师啦,不要背叛师门哦";
        } else if ("ERR.TUDI_OVERFLOW".equals(reason)) {
            return "对方已达收徒上限";
        } else if ("ERR.HWUSER_NOT_EXIST".equals(reason)) {
            return "未绑定游客账号，无法拜师";
        } else if ("ERR.IP_NOT_ALLOWERED".equals(reason)) {
            return "系统繁忙，请稍后重试";
        } else if ("ERR.INVALID_MASTER_ID".equals(reason)) {
            return "师徒不能互相拜师";
        } else if ("ERR.MASTER_IS_SELF".equals(reason)) {
            return "不能拜自己为师";
        } else {
            return "当前网络不可用，请检查网络设置";
        }
    }
}
