/*
 * Stand-in for Umeng's update agent (com.umeng.update), which no registry serves. Its check always
 * answers that there is no update, so it never shows a dialog; the app's own CheckThread offers
 * updates the app's server announces.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private static boolean autoPopup = true;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update (auto popup " + autoPopup + ")");
    }
}
