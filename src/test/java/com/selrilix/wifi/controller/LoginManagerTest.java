/*
 * Checks LoginManager's hardware login against a fresh local WifiServer: every test clears the
 * app's singletons, starts the server and registers a listener whose results are awaited by count.
 * Covers repeated login of one device, a down or refusing server, checkLogin's session check and
 * the config and version fetched after login.
 */
package com.selrilix.wifi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.util.DeviceIdUtils;
import com.selrilix.wifi.util.FactoryWifiChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private WifiServer server;
    /**
     * One entry per login result, in order; tests wait on its size.
     */
    private final List<Boolean> results = new ArrayList<Boolean>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
        // Registered after resetApp so the listener sits on this test's new LoginManager.
        LoginManager.getInstance().addListener(results::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sameDeviceLogsInAsSameUserWithNewSession() {
        final List<Boolean> broadcasts = new ArrayList<Boolean>();
        // Records the isLoginSuc extra of each login-finish broadcast; a missing extra counts as
        // false.
        WifiApplication.getLocalBroadcastMgr().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getBooleanExtra("isLoginSuc", false));
            }
        }, new IntentFilter("com.selrilix.wifi.broadcast.login.finish"));

        LoginManager.getInstance().loginWithHardware();
        TestSupport.waitFor(() -> results.size() == 1);
        // The server's user for this device's id gives the expected user id.
        long userId = server.getUser(DeviceIdUtils.getDeviceId(WifiApplication.getContext())).id;
        String firstSession = SessionManager.getInstance().getSession();
        assertTrue(results.get(0));
        assertEquals("[true]", broadcasts.toString());
        // replacePlaceholders fills in the current session and user id.
        assertEquals(firstSession + "/" + userId,
                FactoryWifiChecker.replacePlaceholders("{session_id}/{hwuser_id}"));

        // A second login keeps the user but must issue a different session, and the placeholders
        // follow it.
        LoginManager.getInstance().loginWithHardware();
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals(userId, SessionManager.getInstance().getUserId());
        assertNotEquals(firstSession, SessionManager.getInstance().getSession());
        assertEquals(SessionManager.getInstance().getSession() + "/" + userId,
                FactoryWifiChecker.replacePlaceholders("{session_id}/{hwuser_id}"));
    }

    @Test
    public void serverDownOrRefusalGivesFalseAndNoSession() {
        // With no server to answer, login reports false and leaves the app neither logged in nor
        // logging in.
        server.stop();
        LoginManager.getInstance().loginWithHardware();
        TestSupport.waitFor(() -> results.size() == 1);
        assertFalse(results.get(0));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(SessionManager.getInstance().isLoggingIn());

        // The server refuses, e.g. an empty hw_id: ok false and no data.
        SessionManager.getInstance().setLoggingIn(true);
        // Flagged as logging in first, so the checks below show that a refused result clears the
        // flag; the direct callback adds a second false.
        new LoginCallback(LoginManager.getInstance()).onResult(false, null, "hw_id required");
        assertEquals("[false, false]", results.toString());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(SessionManager.getInstance().isLoggingIn());
    }

    @Test
    public void checkLoginLogsInOnlyWithoutSession() {
        // With a session set, checkLogin starts no login; after it is emptied, the second call
        // does, and the single result shows only one login ran.
        SessionManager.getInstance().setSession("kept");
        LoginManager.getInstance().checkLogin(WifiApplication.getContext());
        SessionManager.getInstance().setSession("");
        LoginManager.getInstance().checkLogin(WifiApplication.getContext());
        TestSupport.waitFor(() -> results.size() == 1);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(1, results.size());
    }

    @Test
    public void loginFetchesConfigAndVersionWhichReplaceTheFallbacks() {
        server.setConfig("4009876543", "55555", "http://portal.example/welcome", 20);
        server.setLatestVersion("1.2.0", server.url() + "/app.apk");
        // Before any login the checker gives its fallback phone and group.
        assertEquals("4001234567", FactoryWifiChecker.getServicePhone());
        assertEquals("123456789", FactoryWifiChecker.getQqGroup());

        LoginManager.getInstance().loginWithHardware();
        // Waits until the config is stored and an update version recorded, both fetched after
        // login.
        TestSupport.waitFor(() -> new ConfigProvider().getConfig() != null
                && !new SiteRecorder().getUpdateVersion().isEmpty());
        assertEquals("4009876543", FactoryWifiChecker.getServicePhone());
        assertEquals("55555", FactoryWifiChecker.getQqGroup());
        assertEquals("http://portal.example/welcome", FactoryWifiChecker.getWelcomeUrl());
        assertEquals("1.2.0", new SiteRecorder().getUpdateVersion());
    }
}
