/*
 * Static helpers for the factory Wi-Fi flow. They match SSIDs and hosts, and read service settings
 * from ConfigProvider with built-in fallbacks. They format MAC and phone strings and fill URL
 * placeholders from session and device data. They also fire system intents for install, uninstall,
 * dial and clipboard. The methods work independently, and the only shared state is the sequence
 * counter.
 */
package com.selrilix.wifi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.CapabilityParser;
import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.controller.ConfigProvider;
import com.selrilix.wifi.core.api.mapping.Config;
import com.selrilix.wifi.core.session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FactoryWifiChecker {

    /**
     * PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled only after
     * compress has read it, so a caller that passes true must not use the bitmap afterwards.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean shouldRecycleBitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (shouldRecycleBitmap){
            bitmap.recycle();
        }

        byte[] pngBytes = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pngBytes;
    }

    public static boolean isTrustedHost(String host) {
        if (StringUtils.isEmpty(host)) {
            return false;
        }

        // The host is trimmed and lower-cased with Locale.US, so letter case and padding do not
        // matter. The domain matches itself or any subdomain, while each IP must match exactly.
        // Example: " Sub.Portal.Example " gives true, but "xportal.example" gives false because
        // the leading dot is required.
        String h = host.trim().toLowerCase(Locale.US);
        return h.equals("portal.example") || h.endsWith(".portal.example")
                || h.equals("192.168.1.120") || h.equals("192.168.1.201");
    }

    public static String getWelcomeUrl(){
        ConfigProvider provider = new ConfigProvider();
        Config config = provider.getConfig();

        if (config != null)
            return config.factory_welcome_url;

        return "http://wifilogin.example/wifidog/welcome?wificlient=1";
    }

    public static String getFormattedServicePhone(){
        return formatPhoneNumber(getServicePhone());
    }

    public static String getServicePhone(){
        ConfigProvider provider = new ConfigProvider();
        Config config = provider.getConfig();

        if (config != null)
            return config.service_phone;

        return "4001234567";
    }

    public static String getQqGroup(){
        ConfigProvider provider = new ConfigProvider();
        Config config = provider.getConfig();

        if (config != null)
            return config.qq_group;

        return "123456789";
    }

    /**
     * The counter starts at 1000, so the first nextSequence call returns 1001. It is static,
     * shared across the process, and starts again from 1000 in each new process.
     */
    private static int sequence = 1000;

    public static int nextSequence(){
        sequence ++;
        return sequence;
    }

    public static String formatMacAddress(String macStr){
        if (StringUtils.isEmpty(macStr)){
            return "unknow";
        }

        // Expects 12 hex characters with no separators, so "a1b2c3d4e5f6" becomes
        // "A1:B2:C3:D4:E5:F6". A string shorter than 12 makes substring throw, which is swallowed
        // and gives "unknow". Characters past the twelfth are dropped.
        try{
            macStr = macStr.toUpperCase();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(macStr.substring(i*2, i*2 + 2));
                if (i < 5){
                    sb.append(":");
                }
            }
            return sb.toString();
        }catch (Exception e){

        }

        return "unknow";
    }


    /**
     * Copy the given text to clipboard.
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, String text){

        // The android.content ClipboardManager is used only above Honeycomb, and the older
        // android.text one otherwise. The text is trimmed in both cases.
        if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("xxx", text.trim());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text.trim());
        }

    }

    /**
     * 安装指定路径的apk
     */
    public static void installApk(Context context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(
                uri,
                "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));

        context.startActivity(intent);
    }

    /**
     * 判断是否是工厂模式下的wifi
     */
    public static boolean containsWifibao(String str){
        // Lower-cases with the default locale, so "WifiBao-01" matches; null and empty input give
        // false.
        if (str == null || str.equals("")){
            return false;
        }

        return str.toLowerCase(Locale.getDefault()).contains("wifibao");
    }

    public static boolean isPackageInstalled(Context context, String packageName){
        List<PackageInfo> packlist = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if(packlist != null){
            for(int i = 0; i < packlist.size() ; i++){
                PackageInfo packinfo = packlist.get(i);
                packageNames.add(packinfo.packageName);
            }
        }

        return packageNames.contains(packageName);
    }

    public static String replacePlaceholders(String url){
        // Every occurrence of each {name} token is replaced. String.replace throws on a null
        // replacement, so the session id, model, OS version and device id must be non-null. The
        // user id, site id and MAC are concatenated with "", so a null there becomes "null".
        // Resolving {hw_id} may run ensureUuid, which writes the id stores on first use.
        String sessionId = SessionManager.getAppSession().getSessionId();
        return url.replace("{session_id}", sessionId)
                .replace("{hwuser_id}", SessionManager.getUserSession().getUserId() + "")
                .replace("{app_id}", "FACTORY_ANDROID")
                .replace("{app_version}", AppUtils.getVersionName(true))
                .replace("{hw_modal}", DeviceInfo.getModel())
                .replace("{os_version}", DeviceInfo.getOsVersion())
                .replace("{hw_id}", DeviceIdUtils.getDeviceId(WifiApplication.getContext()))
                .replace("{site_id}", SessionManager.getSiteSession().getSiteId() + "")
                .replace("{terminal_mac}", DeviceInfo.getMacAddress(WifiApplication.getContext()) + "");
    }

    public static String formatPhoneNumber(String phoneNum){
        String formattedPhoneNum = phoneNum;
        // Expects at least 7 characters, so "4001234567" becomes "400-1234-567". Null or empty
        // input is returned unchanged.
        if (!StringUtils.isEmpty(phoneNum)){
            StringBuffer sb = new StringBuffer();
            sb.append(phoneNum.substring(0,3));
            sb.append("-");
            sb.append(phoneNum.substring(3,7));
            sb.append("-");
            sb.append(phoneNum.substring(7, phoneNum.length()));
            formattedPhoneNum = sb.toString();
        }

        return formattedPhoneNum;
    }

    public static void dialNumber(Context context, String phoneNum){
        try{
            // ACTION_DIAL only opens the dialer with the number filled in. A missing dialer or any
            // other failure to start is caught and printed.
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(it);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
