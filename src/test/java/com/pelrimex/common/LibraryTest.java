/*
 * Drives the library's example pages and helpers inside the app: the title bar and About dialog,
 * the flash page's timing, tabs embedded or opened as activities, the stats query string and
 * resource ids looked up by name. Time moves through idle, which advances the main looper's clock
 * and runs what falls due, while real sleeps and waitFor give worker threads time.
 */
package com.pelrimex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrimex.common.activities.FlashBaseActivity;
import com.pelrimex.common.example.ExampleFlashActivity;
import com.pelrimex.common.example.ExampleHomeActivity;
import com.pelrimex.common.example.ExampleTabActivity;
import com.pelrimex.common.util.ResourceHelper;
import com.pelrimex.common.util.StatsReporter;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The library's clock, System.currentTimeMillis, follows the main looper's clock only in an
 * instrumented package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelrimex.common")
public class LibraryTest {

    /**
     * A flash page whose initialization waits for the test.
     */
    public static class SlowFlashActivity extends FlashBaseActivity {
        static final CountDownLatch gate = new CountDownLatch(1);

        @Override
        protected void onInitialize() {
            try {
                // Blocks until the test opens the gate; setup returns before that, so the library
                // must call this off the main thread, or the test would hang.
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Class<?> getNextActivity() {
            return ExampleHomeActivity.class;
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches; with none found, get throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    @Test
    public void titleBarShowsTheTitleGoesBackAndShowsAbout() {
        ExampleHomeActivity home = Robolectric.buildActivity(ExampleHomeActivity.class).setup().get();
        assertEquals("Pelrimex", ((TextView) home.findViewById(R.id.commontitle_txtTitle)).getText().toString());
        // The About button ignores a press within 500 ms of the clock's start.
        idle(600);
        // The right title button opens the About dialog, whose first child holds the app's name
        // and version.
        home.findViewById(R.id.commontitle_btnRightBaseButton).performClick();
        ViewGroup about = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("WiFi宝 1.0.0", ((TextView) about.getChildAt(0)).getText().toString());
        home.findViewById(R.id.commontitle_btnLeftBaseButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void flashJumpsOnlyAfterDisplayTimeAndInitialization() throws Exception {
        ExampleFlashActivity quick = Robolectric.buildActivity(ExampleFlashActivity.class).setup().get();
        // idle only moves the looper's clock, so this real sleep lets threads started at setup run
        // meanwhile.
        Thread.sleep(300);
        // Together with the next step this pins the jump between 2500 and 3100 ms of looper time
        // after start.
        idle(2500);
        assertNull(shadowOf(quick).peekNextStartedActivity());
        idle(600);
        assertEquals(ExampleHomeActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quick.isFinishing());

        SlowFlashActivity slow = Robolectric.buildActivity(SlowFlashActivity.class).setup().get();
        // Long past the display time, yet no jump while initialization is still held.
        idle(4000);
        assertNull(shadowOf(slow).peekNextStartedActivity());
        SlowFlashActivity.gate.countDown();
        TestSupport.waitFor(() -> shadowOf(slow).peekNextStartedActivity() != null);
        assertTrue(slow.isFinishing());
    }

    @Test
    public void flashOfTypeTwoExitsAfterItsDisplayTime() {
        Intent intent = new Intent().putExtra("adflash.params.int.type", 2);
        ExampleFlashActivity flash = Robolectric.buildActivity(ExampleFlashActivity.class, intent).setup().get();
        // Type 2 finishes between 2900 and 3100 ms without starting any page.
        idle(2900);
        assertFalse(flash.isFinishing());
        idle(200);
        assertTrue(flash.isFinishing());
        assertNull(shadowOf(flash).peekNextStartedActivity());
    }

    @Test
    public void embeddedTabShowsItsPageInsideTheHomeAndIndependentTabOpensItsOwn() {
        ExampleHomeActivity home = Robolectric.buildActivity(ExampleHomeActivity.class).setup().get();
        // The embedded tab's activity is kept under its class's simple name.
        Activity page = home.getLocalActivityManager().getActivity(ExampleTabActivity.class.getSimpleName());
        assertEquals("首页", ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // The tab page's views hang under the home window's decor view, so it is drawn inside the
        // home page.
        assertSame(home.getWindow().getDecorView(), page.getWindow().getDecorView().getRootView());

        // This tab starts its own activity, passing its label in the text extra, while the home
        // stays open.
        withText(home, "更多").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ExampleTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("更多", opened.getStringExtra("text"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void statsRequestReachesTheServerWithEncodedParameters() throws Exception {
        final StringBuilder query = new StringBuilder();
        final CountDownLatch received = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats", exchange -> {
            query.append(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "首 页");
        params.put("skipped", null);
        StatsReporter.sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/stats?app=1", params);
        // Waits until the handler has run, so the query is filled in before the check.
        received.await();
        server.stop(0);
        // The existing query stays first, the space in the value becomes '+' and its characters
        // UTF-8 percent escapes, the null-valued key is left out, and a trailing '&' ends the
        // string.
        assertEquals("app=1&page=%E9%A6%96+%E9%A1%B5&", query.toString());
    }

    @Test
    public void resourceIdsByName() {
        // Names may come as type.name, with an R. prefix, or bare, which here resolves as an id;
        // an unknown name gives -1.
        assertEquals(R.layout.common_title, ResourceHelper.getResourceId("layout.common_title", "com.selrilix.wifi"));
        assertEquals(R.id.commontitle_txtTitle, ResourceHelper.getResourceId("R.id.commontitle_txtTitle", "com.selrilix.wifi"));
        assertEquals(R.id.commontitle_txtTitle, ResourceHelper.getResourceId("commontitle_txtTitle", "com.selrilix.wifi"));
        assertEquals(-1, ResourceHelper.getResourceId("layout.no_such_layout", "com.selrilix.wifi"));
    }
}
