/*
 * Keeps process-wide state for the app: the application instance, for static access to the context
 * and local broadcasts, and two lists of open pages. Pages register and unregister themselves
 * through the push and pop methods, all synchronized on the class. A page pushed to the keep-one
 * list finishes every other unfinished page on that list, leaving it as the only entry.
 */
package com.selrilix.wifi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.selrilix.wifi.config.PathConfig;

import java.util.ArrayList;
import java.util.List;

public class WifiApplication extends Application {

    private static WifiApplication instance = null;

    private static final List<Activity> activityStack = new ArrayList<Activity>();

    /**
     * Pages of which only the newest one may stay open.
     */
    private static final List<Activity> keepOneStack = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PathConfig.init(this);
    }

    public static Context getContext() {
        // Null until onCreate has run.
        return instance;
    }

    public static LocalBroadcastManager getLocalBroadcastMgr() {
        return LocalBroadcastManager.getInstance(instance);
    }

    public static synchronized void pushToActivityStack(Activity activity) {
        activityStack.add(activity);
    }

    public static synchronized void popFromActivityStack(Activity activity) {
        // Popping removes the page from both lists, so a page closed by other means leaves the
        // keep-one list too.
        activityStack.remove(activity);
        keepOneStack.remove(activity);
    }

    /**
     * Closes the older pages of this kind, so that a newly opened one is the only one left.
     */
    public static synchronized void pushToKeepOneActivityStack(Activity activity) {
        for (Activity older : keepOneStack) {
            if (older != activity && !older.isFinishing()) {
                older.finish();
            }
        }
        // The list is reset to hold only the new page; the finished pages drop out of it now, not
        // at their own pop.
        keepOneStack.clear();
        keepOneStack.add(activity);
    }
}
