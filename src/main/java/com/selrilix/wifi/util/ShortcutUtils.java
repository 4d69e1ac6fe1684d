/*
 * Asks the launcher, once, to add a home-screen shortcut that opens WelcomeActivity2, using the
 * INSTALL_SHORTCUT broadcast. It records that it did so in the "wifibao_shortcut" preferences, and
 * later calls return early on that flag.
 */
package com.selrilix.wifi.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.ui.activity.WelcomeActivity2;

public class ShortcutUtils {

    public static void createShortcut() {
        Logger.info("ShortcutUtils", "Start to create short cut");

        if (isShortcutCreated()) {
            Logger.info("ShortcutUtils", "Shortcut is already created, so return.");
            return;
        }

        Intent shortcut = new Intent();
        shortcut.setClass(getAppContext(), WelcomeActivity2.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut open the activity the way a
        // launcher icon does.
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent addIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷图片
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(getAppContext(), R.drawable.shortcut_logo);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getAppContext().getString(R.string.app_name));
        // app图标
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 快捷的动作
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        // 不允许重复创建
        addIntent.putExtra("duplicate", false);

        Logger.info("ShortcutUtils", "send shortcut broadcast");
        // 发送广播
        getAppContext().sendBroadcast(addIntent);

        // The flag is set after the broadcast is sent, whether or not any launcher handled it, so
        // a launcher that ignores the broadcast gets no second attempt.
        markShortcutCreated();
    }

    private static void markShortcutCreated() {
        SharedPreferences sp = getAppContext().getSharedPreferences("wifibao_shortcut", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("iscreated", true);
        // commit writes synchronously, so the flag is saved before createShortcut returns.
        editor.commit();
    }

    private static boolean isShortcutCreated() {
        SharedPreferences sp = getAppContext().getSharedPreferences("wifibao_shortcut", Context.MODE_PRIVATE);
        return sp.getBoolean("iscreated", false);
    }

    private static Context getAppContext() {
        return WifiApplication.getContext();
    }
}
