package com.selrilix.wifi.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files of the app, under the platform's storage folders. Set when the application starts.
 */
public class PathConfig {

    /**
     * Trace log that util.log.StatusReporter writes and DebugInfoActivity shows.
     */
    public static String logFilePath = null;

    /**
     * Copy of the encrypted uuid on the shared storage, so that it outlives a reinstall.
     */
    public static String SDCARD_UUID_FILE = null;

    /**
     * Both paths stay null until this runs, so it has to come before anything reads them. Only
     * paths are built; no folder or file is created.
     */
    public static void init(Context context) {
        logFilePath = new File(context.getFilesDir(), "log/trace.log").getPath();
        // This one is on shared external storage, unlike the log, which is in app-private storage.
        SDCARD_UUID_FILE = new File(Environment.getExternalStorageDirectory(), ".selrilix/uuid.dat").getPath();
    }
}
