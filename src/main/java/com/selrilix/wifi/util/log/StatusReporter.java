package com.selrilix.wifi.util.log;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.common.utils.FileUtils;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.config.PathConfig;
import com.selrilix.wifi.core.api.ApiClient;
import com.selrilix.wifi.util.AppUtils;
import com.selrilix.wifi.util.DeviceIdUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps a trace of what the app does in the log file, which DebugInfoActivity shows and the
 * feedback page can upload.
 */
public class StatusReporter {

    /**
     * Synchronized, so lines written through this method from different threads never interleave
     * in the file.
     */
    public static synchronized void report(String status) {
        Logger.debug("StatusReporter", status);
        // With no log path the status goes only to Logger.
        if (PathConfig.logFilePath == null) {
            return;
        }
        // US locale keeps the digits ASCII on any device. Each line reads, for example, the time
        // and then "wifi scan done".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Appended, so the file keeps every line since it was created.
        FileUtils.writeLines(Collections.singletonList(time + " " + status), PathConfig.logFilePath, true);
    }

    /**
     * Traces the app and device the log comes from.
     */
    public static void report() {
        report("app " + AppUtils.getVersionName() + " channel " + AppUtils.getChannel()
                + " model " + DeviceInfo.getModel() + " os " + DeviceInfo.getOsVersion());
    }

    /**
     * Sends the trace log to the server for the given feedback.
     */
    public static void uploadLog(String feedbackId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("feedback_id", feedbackId);
        params.put("hw_id", DeviceIdUtils.getDeviceId(WifiApplication.getContext()));
        // The whole log file is sent as one parameter.
        params.put("log", FileUtils.readFile(new File(PathConfig.logFilePath)));
        ApiClient.request("/api/log/upload", params, null, null);
    }
}
