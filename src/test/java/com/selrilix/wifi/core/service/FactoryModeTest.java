/*
 * Robolectric tests of factory mode and the services around it. They cover FactoryService reacting
 * to connectivity changes, NetworkSpeedService and ProgressNotifyController posting the bandwidth
 * notification with id 901, FactoryNewsManager and FactoryNewsService turning site news into
 * notifications, and ScreenService reporting screen-on spans to the server. Each test starts a
 * fresh local WifiServer with site 7 named "Park" and stops it afterwards. Work posted to the main
 * looper is run by idling that looper explicitly, while work on other threads is awaited with
 * TestSupport.waitFor. The helpers startedServices, showNews and progressView read back what the
 * code under test asked the platform to do.
 */
package com.selrilix.wifi.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.controller.FactoryManager;
import com.selrilix.wifi.controller.LoginManager;
import com.selrilix.wifi.controller.FactoryNewsManager;
import com.selrilix.wifi.controller.FactoryNewsNotifyController;
import com.selrilix.wifi.controller.ProgressNotifyController;
import com.selrilix.wifi.core.factory.FactoryNewsService;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.ui.activity.WebPageActivity;
import com.selrilix.wifi.ui.activity.WelcomeActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed notification manager, from which the tests read notification 901 and the news
     * notifications.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private WifiServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
        server.addSite(7, "Park");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void factorySsidStartsAndOtherSsidStopsFactoryMode() {
        // Created before the first broadcast, so that the service exists when the connectivity
        // change is announced.
        Robolectric.buildService(FactoryService.class).create();
        // An SSID of the WiFibao- form, the same one WifiControllerTest treats as a factory
        // network.
        TestSupport.connectWifi("WiFibao-Park", "a0:b1:c2:d3:e4:f5");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast delivery and anything it posted before FactoryManager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FactoryManager.getInstance().isStarted());
        // Started in the background with no session, factory mode logs in before its services run.
        TestSupport.waitFor(() -> SessionManager.getInstance().isLoggedIn());
        assertTrue(startedServices().contains(NetworkSpeedService.class.getName()));

        // A non-factory network; after this change, factory mode must stop and NetworkSpeedService
        // must be the next service stopped.
        TestSupport.connectWifi("Cafe", "10:20:30:40:50:60");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FactoryManager.getInstance().isStarted());
        assertEquals(NetworkSpeedService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The services started since the last call, explicit or resolved through the manifest.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        // getNextStartedService removes each intent it returns, so the loop drains the queue and a
        // later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // resolveService maps implicit intents to the service class declared in the manifest,
            // so explicit and implicit starts compare the same way.
            names.add(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        }
        return names;
    }

    private View progressView() {
        Notification notification = shadowOf(notifications).getNotification(901);
        // apply inflates the notification's RemoteViews into real views, so bars and text can be
        // checked.
        return notification.contentView.apply(app, null);
    }

    @Test
    public void utilisationShowsTheBarOfItsBand() {
        int[] bars = {R.id.progress_bar_blue, R.id.progress_bar_green, R.id.progress_bar_red};
        // Each value picks one band: 50 shows only the blue bar, 70 only the green bar and 95 only
        // the red bar, and the other two bars are GONE.
        int[] utilisation = {50, 70, 95};
        for (int i = 0; i < utilisation.length; i++) {
            ProgressNotifyController.getInstance().updateProgress(901, "title", utilisation[i], null, true);
            View view = progressView();
            for (int bar = 0; bar < bars.length; bar++) {
                assertEquals(utilisation[i] + "% bar " + bar, bar == i ? View.VISIBLE : View.GONE, view.findViewById(bars[bar]).getVisibility());
            }
            assertEquals(utilisation[i] + "%", ((TextView) view.findViewById(R.id.progress_text)).getText().toString());
        }
        // An update carries only its own values, however many came before.
        int size = progressParcelSize();
        ProgressNotifyController.getInstance().updateProgress(901, "title", utilisation[2], null, true);
        assertEquals(size, progressParcelSize());
    }

    private int progressParcelSize() {
        Parcel parcel = Parcel.obtain();
        shadowOf(notifications).getNotification(901).contentView.writeToParcel(parcel, 0);
        // The parceled size of the RemoteViews, which would grow if the views kept earlier
        // updates' actions.
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    @Test
    public void speedServiceShowsTheSiteUtilisationAndOpensTheSplash() throws Exception {
        // Site 7 gets a 10M bandwidth at 70 percent, which leads to the green bar and the 10M
        // detail text asserted below.
        server.setBandwidth(7, "10M", 70);
        new SiteRecorder().recordSite(7);
        SessionManager.getSiteSession().setSiteName("Park");
        LoginManager.getInstance().loginWithHardware();
        // Login runs off the test thread, so the test waits for it before building the service.
        TestSupport.waitFor(() -> SessionManager.getInstance().isLoggedIn());
        NetworkSpeedService service = Robolectric.buildService(NetworkSpeedService.class).create().get();
        // onHandleIntent is called directly on its own thread because it keeps running, which
        // leaves the test thread free to check the notification.
        Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
        worker.start();
        TestSupport.waitFor(() -> shadowOf(notifications).getNotification(901) != null);
        View view = progressView();
        // The title ends with the site name set above.
        assertEquals("象鼻子WiFi宝-Park", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("10M带宽使用率", ((TextView) view.findViewById(R.id.textview_progress_detail)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress_bar_green).getVisibility());
        Intent tap = shadowOf(shadowOf(notifications).getNotification(901).contentIntent).getSavedIntent();
        // Tapping the notification opens WelcomeActivity2, the splash.
        assertEquals(WelcomeActivity2.class.getName(), tap.getComponent().getClassName());

        service.onDestroy();
        // Destroying the service removes notification 901.
        assertEquals(null, shadowOf(notifications).getNotification(901));
        worker.interrupt();

        // Destroyed while its worker waits to measure: woken, the worker measures but posts nothing.
        NetworkSpeedService stopping = Robolectric.buildService(NetworkSpeedService.class).create().get();
        // Cleared so the wait below can tell when the late worker has measured again.
        SessionManager.getSiteSession().setUsageText("");
        Thread late = new Thread(() -> stopping.onHandleIntent(new Intent()));
        late.start();
        // TIMED_WAITING means the worker is asleep between measurements.
        TestSupport.waitFor(() -> late.getState() == Thread.State.TIMED_WAITING);
        stopping.onDestroy();
        late.interrupt();
        // Interrupted, the worker measures (the usage text becomes non-empty) and goes back to
        // waiting, yet no notification may appear.
        TestSupport.waitFor(() -> !SessionManager.getSiteSession().getUsageText().isEmpty()
                && late.getState() == Thread.State.TIMED_WAITING);
        assertEquals(null, shadowOf(notifications).getNotification(901));
        late.interrupt();
    }

    /**
     * Runs the news service that the last news request started, and waits until it is done.
     */
    private void showNews() {
        // The news request starts its service from another thread, so the test waits for the
        // start.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent news = shadowOf(app).getNextStartedService();
        assertEquals(FactoryNewsService.class.getName(), app.getPackageManager().resolveService(news, 0).serviceInfo.name);
        // Builds the service with the same intent and delivers it as start id 1; the wait below
        // returns once the service calls stopSelf with that id.
        FactoryNewsService service = Robolectric.buildService(FactoryNewsService.class, news).create().startCommand(0, 1).get();
        TestSupport.waitFor(() -> shadowOf(service).getStopSelfId() == 1);
    }

    @Test
    public void siteNewsBecomeNotificationsOnceEach() {
        // Site 7 gets two news items and site 8, "Lake", one; only the recorded site's news should
        // show.
        int first = server.addNews(7, "Notice", "Maintenance tonight");
        int second = server.addNews(7, "Menu", "Two new dishes");
        server.addSite(8, "Lake");
        server.addNews(8, "Boats", "Open from 9");
        new SiteRecorder().recordSite(7);
        SessionManager.getInstance().setSession("s1");
        FactoryNewsManager.getInstance().requestFactoryNews();
        showNews();
        assertEquals(2, shadowOf(notifications).size());

        List<String> urls = new ArrayList<String>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(WebPageActivity.class.getName(), open.getComponent().getClassName());
            urls.add(open.getStringExtra("url"));
        }
        // Sorted because the order of the notifications is not fixed; each URL carries the news
        // id, session s1 and site 7.
        urls.sort(null);
        assertEquals("[http://portal.example/news/" + first + "?sid=s1&site=7, http://portal.example/news/"
                + second + "?sid=s1&site=7]", urls.toString());
        // A successful request stores its time.
        assertFalse(new SiteRecorder().getRequestTime().isEmpty());

        // A repeat request reaches the server but starts no news service, since both items have
        // already been shown.
        FactoryNewsManager.getInstance().requestFactoryNews();
        TestSupport.waitFor(() -> server.getNewsRequests() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).peekNextStartedService());

        // Swiped away; at a new site its older news come, and only they show.
        notifications.cancelAll();
        // At site 8 only the Boats item shows, although it was added after site 7's news.
        new SiteRecorder().recordSite(8);
        FactoryNewsManager.getInstance().requestFactoryNews();
        showNews();
        assertEquals(1, shadowOf(notifications).size());

        // A link with its own scheme keeps it.
        notifications.cancelAll();
        // The {session_id} placeholder is replaced by the current session, s1, and the https
        // scheme is kept rather than replaced.
        FactoryNewsNotifyController.getInstance().showNotification("Park", "Sale", "", "https://portal.example/sale?sid={session_id}");
        Notification sale = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("https://portal.example/sale?sid=s1", shadowOf(sale.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    /**
     * ScreenHandler's clock, System.currentTimeMillis, follows the main looper's clock only in an
     * instrumented package.
     */
    @Test
    @Config(instrumentedPackages = "com.selrilix.wifi.core.service")
    public void screenOnForTenSecondsIsReportedAndShorterIsNot() throws Exception {
        Robolectric.buildService(ScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A 4-second screen-on span, followed by 10 seconds off; this span must not be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A 10-second span; the two reports, status 1 and then 0, come from this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.waitFor(() -> server.getScreenReports().size() >= 2);
        // Gives a late extra report time to arrive, so the exact list compare below would catch
        // it.
        Thread.sleep(300);
        List<Integer> statuses = new ArrayList<Integer>();
        for (WifiServer.Report report : server.getScreenReports()) {
            statuses.add(report.status);
        }
        assertEquals("[1, 0]", statuses.toString());
    }
}
