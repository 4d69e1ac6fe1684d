/*
 * Result with an untyped data payload, where getErrorTip maps reason codes to user messages.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteVerifyCodeResult {

    public boolean ok;
    public Object data;
    public String reason;

    /**
     * Maps the server's error code to a message for the user.
     */
    public String getErrorTip() {
        if ("ERR.MOBILE_IS_USED".equals(reason)) {
            return "手机号已领取，请重新输入";
        } else if ("ERR.MOBILE_IS_INVALID".equals(reason)) {
            return "手机号非法，请重新输入";
        } else if ("ERR.SEND_SMS_FAILED".equals(reason)) {
            return "获取验证码失败，请重新获取";
        } else if ("ERR.SEND_SMS_FREQUENTLY".equals(reason)) {
            return "发送验证码超出频率限制";
        } else {
            // Unknown or null codes get the same text as SEND_SMS_FAILED, not the network message
            // the other results use.
            return "获取验证码失败，请重新获取";
        }
    }
}
