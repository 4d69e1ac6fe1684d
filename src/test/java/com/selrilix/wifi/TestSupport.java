/*
 * Helpers the Robolectric tests share: resetApp clears static state by reflection, startServer
 * points the app at a local server, scanResult and connectWifi feed radio state to the platform's
 * shadows, and waitFor pumps the main looper until a condition holds. Launcher and
 * LoginManagerTest call resetApp before startServer.
 */
package com.selrilix.wifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.config.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric gives each test a new application but keeps the classes, so the app's singletons
 * are cleared before each test, as a new process would have them.
 */
public class TestSupport {

    /**
     * Each of these classes must declare a static field named instance; a renamed class or field
     * makes resetApp throw and the test fail in setup.
     */
    private static final String[] SINGLETONS = {
            "com.selrilix.wifi.controller.WifiController",
            "com.selrilix.wifi.controller.LoginManager",
            "com.selrilix.wifi.controller.FactoryManager",
            "com.selrilix.wifi.controller.RefreshManager",
            "com.selrilix.wifi.controller.ProgressNotifyController",
            "com.selrilix.wifi.controller.FactoryNewsNotifyController",
            "com.selrilix.wifi.core.connect.ConnectManager",
            "com.selrilix.wifi.core.session.SessionManager",
            "com.selrilix.wifi.core.speed.SpeedMeasurer",
            "com.selrilix.wifi.ui.activity.MainActivity",
    };

    public static void resetApp() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        // LocalBroadcastManager keeps its singleton here, with the receivers registered by earlier
        // tests.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(Class.forName("com.selrilix.wifi.common.task.WifiHelper"), "wifiLock", null);
        // These static lists are emptied in place; the list objects themselves stay.
        for (String stack : new String[]{"activityStack", "keepOneStack"}) {
            Field field = WifiApplication.class.getDeclaredField(stack);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
    }

    /**
     * Works on private fields too; the null target treats the field as static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A fresh server stand-in that the app is pointed at.
     */
    public static WifiServer startServer() throws Exception {
        WifiServer server = new WifiServer(0);
        server.start();
        // The static address field gets the server's own URL, so the app's requests go to this
        // server.
        AppConfig.serverUrl = server.url();
        return server;
    }

    public static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
        // level is the signal in dBm, so -45 is stronger than -70.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * The platform reports Wi-Fi connected to that network.
     */
    public static void connectWifi(String ssid, String bssid) {
        Context context = RuntimeEnvironment.getApplication();
        // Sets both the Wi-Fi connection info and the connectivity network info, so code asking
        // either service sees a connected Wi-Fi network with this SSID and BSSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the main looper, 100 ms of its clock a turn, until the condition holds, letting worker
     * threads go on meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The condition is checked only after a turn, so even one already true costs 100 ms of
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real pause lets worker threads progress between turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws an AssertionError with this message.
        fail("condition not met in 10 s");
    }
}
