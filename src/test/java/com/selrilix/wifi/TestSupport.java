package com.selrilix.wifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.config.AppConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric gives each test a new application but keeps the classes, so the app's singletons
 * are cleared before each test, as a new process would have them.
 */
public class TestSupport {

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
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(Class.forName("com.selrilix.wifi.common.task.WifiHelper"), "wifiLock", null);
        for (String stack : new String[]{"activityStack", "keepOneStack"}) {
            Field field = WifiApplication.class.getDeclaredField(stack);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
    }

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
        AppConfig.serverUrl = server.url();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, letting worker threads go on meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
