/*
 * Static helpers that read this app's own package data through the PackageManager: the version
 * name and the UMENG_CHANNEL meta-data value. They also check whether the update version stored by
 * SiteRecorder is newer than the installed one. hasNewVersion builds on getVersionName and
 * compares up to three dot-separated numeric parts.
 */
package com.selrilix.wifi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.core.session.storage.SiteRecorder;

/**
 * Utility functions for application management.
 *
 */
public class AppUtils {

    /**
     * @see com.selrilix.wifi.util.AppUtils#getVersionName(boolean)
     */
    public static String getVersionName() {
        return getVersionName(false);
    }

    /**
     * Get the application version name. If the lookup fails, returns "unknow"
     * when useUnknowIfEmpty is set, otherwise an empty string.
     *
     * @return name of version
     */
    public static String getVersionName(boolean useUnknowIfEmpty) {
        String versionName = "";
        if (useUnknowIfEmpty) {
            versionName = "unknow";
        }

        try {
            // The package name is fixed here rather than taken from the context, so it must match
            // the installed application id. If it does not, the lookup throws and the default
            // chosen above is returned.
            versionName = WifiApplication.getContext().getPackageManager().getPackageInfo("com.selrilix.wifi", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Get the channel of current package
     */
    public static String getChannel() {
        Context context = WifiApplication.getContext();
        ApplicationInfo appInfo = null;
        String channelName = "default";

        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo("com.selrilix.wifi",PackageManager.GET_META_DATA);

            if (null != appInfo){
                //check 直接 String, int 作为渠道名称
                channelName = appInfo.metaData.getString("UMENG_CHANNEL");
                if (null == channelName){
                    channelName = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelName = "default";
        }

        return channelName;
    }

    /**
     * 更新版本检测
     */
    public static boolean hasNewVersion() {
        boolean hasFound = false;

        // 获取本地版本代号
        String curVersionName = getVersionName();

        // 获取待更新的版本代号
        String updateVersionName = new SiteRecorder().getUpdateVersion();

        Logger.debug("AppUtils", "curVersion = " + curVersionName);
        Logger.debug("AppUtils", "updateVersion = " + updateVersionName);

        // 如果任一数据异常，返回false

        /*
         * 本地版本: 1.2.3 远程版本: 1.3.2 以上都是3位数的版本代号
         */
        if (StringUtils.isEmpty(curVersionName) || StringUtils.isEmpty(updateVersionName)) {
            return hasFound;
        }

        // 版本代号第一，二，三位数依次做比较。第一个不同的位数决定结果：旧版本的比新版本的小，返回true。
        String flagSplit = "\\.";

        String[] curVersionNames = curVersionName.split(flagSplit);
        String[] updateVersionNames = updateVersionName.split(flagSplit);

        // The versions are compared part by part, and the first unequal part decides the result.
        // Example: local 1.2.3 against remote 1.3.0 gives 3-2=1 at index 1, so the result is true;
        // 1.2.3 against 1.2.3 gives all zeros and false. A non-numeric part, or fewer than three
        // parts, throws; the exception is caught and the loop stops with the result found so far,
        // which is false.
        for (int i = 0; i < 3; i++) {

            try {
                int n = Integer.parseInt(updateVersionNames[i])
                        - Integer.parseInt(curVersionNames[i]);

                if (n > 0) {
                    hasFound = true;
                    break;
                } else if (n < 0) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("AppUtils", "异常, e = " + e.getMessage());
                break;
            }
        }

        return hasFound;
    }


}
