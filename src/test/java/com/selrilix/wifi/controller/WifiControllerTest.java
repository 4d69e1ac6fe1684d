/*
 * Robolectric tests drive the main screen's Wi-Fi list from scan to connect. A local WifiServer
 * from TestSupport supplies the nickname and site of one access point, and the shadowed
 * WifiManager supplies three scan results; the tests then read the list adapter, the status text,
 * the stored site id and the platform's configured networks. setUp resets the app and starts the
 * server before each test, and tearDown stops it. Tests that need the list call scanUntilListed
 * first, and the connect tests call connectWithPassword and then connectivityChanged, in that
 * order. The last test calls WifiController's RSSI-to-level mapping directly.
 */
package com.selrilix.wifi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.core.connect.WaitConnectWifiReceiver;
import com.selrilix.wifi.core.data.model.WifiApInfo;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiControllerTest {
    /**
     * The application context and its shadowed WifiManager, through which the tests feed scan
     * results and read configured networks.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private WifiServer server;
    /**
     * Set by scanUntilListed or by the test itself; item reads positions from list.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
        server.addSite(7, "Park");
        // This BSSID matches the first scan result below, which is how that entry gets the
        // nickname "Park Free WiFi" and site 7.
        server.addAccessPoint("A0:B1:C2:D3:E4:F5", "Park Free WiFi", 7);
        wifiManager.setWifiEnabled(true);
        // The expected positions are Park at 0, the open Cafe at 1 and the WPA2 Home at 2, which
        // is not strongest-first, since Home (-60) is stronger than Cafe (-70).
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                TestSupport.scanResult("WiFibao-Park", "A0:B1:C2:D3:E4:F5", "[ESS]", -45),
                TestSupport.scanResult("Cafe", "10:20:30:40:50:60", "[ESS]", -70),
                TestSupport.scanResult("Home", "aa:bb:cc:00:11:22", "[WPA2-PSK-CCMP][ESS]", -60)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The main screen starts the scan; the platform announces its results at once.
     */
    private void scanUntilListed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.wifi_list);
        // Waits until all three scan results have reached the adapter before any test reads
        // positions.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    private WifiApInfo item(int position) {
        return (WifiApInfo) list.getAdapter().getItem(position);
    }

    @Test
    public void scanReachesScreenWithServerNickOnFactoryNetwork() {
        scanUntilListed();
        assertEquals("Park Free WiFi", item(0).getNick());
        assertTrue(item(0).isFactory);
        assertEquals(7, item(0).siteId);
        // The site of the factory network is recorded as the string "7".
        assertEquals("7", new SiteRecorder().getSiteId());
        assertTrue(item(1).isOpen());
        assertFalse(item(2).isOpen());
        assertEquals("Cafe", item(1).getNick());
        // -45 dBm falls in the band from -49 to 0, which gives level 4.
        assertEquals(4, item(0).getSignalLevel());
    }

    @Test
    public void unreachableServerStillGivesTheList() {
        // Stopped before the scan, so the factory entry keeps its SSID as its nickname but is
        // still flagged as factory, and no site id is recorded.
        server.stop();
        scanUntilListed();
        assertEquals("WiFibao-Park", item(0).getNick());
        assertTrue(item(0).isFactory);
        assertEquals("", new SiteRecorder().getSiteId());
    }

    @Test
    public void refusedScanHandsOverWhatThePlatformHas() {
        // The platform refuses and so announces nothing; it has no results.
        shadowOf(wifiManager).setScanResults(Collections.emptyList());
        shadowOf(wifiManager).setStartScanSucceeds(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = (TextView) main.findViewById(R.id.status_text);
        // The status must still reach the found message with a count of 0, even though no results
        // announcement ever comes.
        TestSupport.waitFor(() -> status.getText().toString().equals(main.getString(R.string.wifi_found, 0)));
    }

    @Test
    public void announcedScanWithoutAResultListGivesAnEmptyList() {
        shadowOf(wifiManager).setScanResults(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The receiver for scan results must be registered first; a broadcast sent before that
        // would reach no one.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
        // The announcement is sent by hand, so the code has to treat the platform's null list as
        // an empty one.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TextView status = (TextView) main.findViewById(R.id.status_text);
        TestSupport.waitFor(() -> status.getText().toString().equals(main.getString(R.string.wifi_found, 0)));
    }

    /**
     * Taps the WPA network and enters its password; the connect then waits for the platform,
     * listening for its connectivity changes.
     */
    private TextView connectWithPassword() {
        scanUntilListed();
        // Position 2 is Home, the WPA2 network, so tapping it opens the password dialog.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof WaitConnectWifiReceiver));
        // The pre-shared key is stored wrapped in double quotes, the form WifiConfiguration uses
        // for an ASCII passphrase.
        assertEquals("\"secret\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);
        return (TextView) main.findViewById(R.id.status_text);
    }

    /**
     * The platform's connectivity change; the first broadcast after registering is the sticky
     * one that the receiver skips.
     */
    private void connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void connectSucceedsWhenPlatformReportsNetworkConnected() {
        TextView status = connectWithPassword();
        // The platform reports Home as connected before the broadcasts, so the receiver finds the
        // connection it waits for.
        TestSupport.connectWifi("Home", "aa:bb:cc:00:11:22");
        connectivityChanged();
        TestSupport.waitFor(() -> status.getText().toString().equals("已连接到Home"));
        // On success the configuration added for Home stays.
        assertEquals(1, wifiManager.getConfiguredNetworks().size());
    }

    @Test
    public void connectFailsAndRemovesConfigurationWhenNeverConnected() {
        TextView status = connectWithPassword();
        // No connectWifi call here, so the platform never reports Home and the attempt fails.
        connectivityChanged();
        TestSupport.waitFor(() -> status.getText().toString().equals("连接Home失败"));
        // The failed attempt also removes the configuration it added.
        assertEquals(0, wifiManager.getConfiguredNetworks().size());
    }

    @Test
    public void signalLevelBandEdges() {
        WifiController controller = WifiController.getInstance();
        // Band edges: -100 and -75 give 2, -74 and -50 give 3, -49 and 0 give 4, and a positive
        // value such as 1 falls back to 2.
        int[] rssi = {-100, -75, -74, -50, -49, 0, 1};
        int[] level = {2, 2, 3, 3, 4, 4, 2};
        for (int i = 0; i < rssi.length; i++) {
            assertEquals("rssi " + rssi[i], level[i], controller.toSignalLevel(rssi[i]));
        }
    }
}
