/*
 * Robolectric tests of app start. The launcher splash hands over to MainActivity, whose menu
 * toggles and which starts FactoryService and ScreenService and keeps one copy of each page when
 * recreated. The install-shortcut broadcast goes out once across both welcome screens, and an
 * update dialog appears only for an announced version above 1.0.0. Each test resets the app and
 * runs against a fresh local WifiServer, which is stopped afterwards.
 */
package com.selrilix.wifi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.core.service.FactoryService;
import com.selrilix.wifi.core.service.ScreenService;
import com.selrilix.wifi.core.session.storage.SiteRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private WifiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent launch(Class<?> page) {
        // The same action and category the launcher uses, so the activity sees a normal launcher
        // start.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, page);
    }

    @Test
    public void launcherReachesMainScreenWhoseMenuToggles() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch(WelcomeActivity.class)).setup().get();
        // Advances the main looper's clock by 2 seconds so the splash's delayed handoff runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertNotNull(main.findViewById(R.id.wifi_list));
        // The menu starts hidden; the button shows it and toggleMenu hides it again.
        assertTrue(!main.findViewById(R.id.menu_feedback).isShown());
        main.findViewById(R.id.menu_button).performClick();
        assertTrue(main.findViewById(R.id.menu_feedback).isShown());
        main.toggleMenu();
        assertTrue(!main.findViewById(R.id.menu_feedback).isShown());

        // FactoryService is started before ScreenService.
        Intent factory = shadowOf(app).getNextStartedService();
        Intent screen = shadowOf(app).getNextStartedService();
        assertEquals(FactoryService.class.getName(), app.getPackageManager().resolveService(factory, 0).serviceInfo.name);
        assertEquals(ScreenService.class.getName(), app.getPackageManager().resolveService(screen, 0).serviceInfo.name);

        // Recreated from its saved state, it shows each page once, and the menu still toggles.
        main = controller.recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.menu_layout)).getChildCount());
        main.findViewById(R.id.menu_button).performClick();
        assertTrue(main.findViewById(R.id.menu_feedback).isShown());
    }

    @Test
    public void shortcutIsSentOnTheFirstStartOnly() {
        // Both splash screens start in one process; only one of them may send the shortcut.
        Robolectric.buildActivity(WelcomeActivity.class, launch(WelcomeActivity.class)).setup();
        Robolectric.buildActivity(WelcomeActivity2.class, launch(WelcomeActivity2.class)).setup();
        int shortcuts = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts++;
            }
        }
        assertEquals(1, shortcuts);
    }

    /**
     * The version the server announced at an earlier start, which RefreshManager stored.
     */
    private void announce(String version) {
        // The server and SiteRecorder both hold the version, as after an earlier start.
        server.setLatestVersion(version, server.url() + "/app.apk");
        new SiteRecorder().recordUpdate(version, server.url() + "/app.apk");
    }

    @Test
    public void newerVersionIsOfferedAndEqualOrOlderOneIsNot() throws Exception {
        // Neither 1.0.0 nor 0.9.9 leads to a dialog.
        for (String version : new String[] {"1.0.0", "0.9.9"}) {
            announce(version);
            Robolectric.buildActivity(MainActivity.class).setup();
            // The sleep lets the background check finish, and idling then runs whatever it posted
            // to the main thread.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(version, ShadowDialog.getLatestDialog());
        }

        announce("1.0.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本1.0.1已发布，是否现在更新？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        // The dialog's right button opens the announced APK address.
        assertEquals(server.url() + "/app.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
