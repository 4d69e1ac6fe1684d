/*
 * Robolectric tests of the tool pages: the security check's per-item statuses and verdict, the
 * speed test against a live and a stopped local server, the speed-to-needle-angle bands, and the
 * debug page's trace log. setUp resets the app before each test, and only the speed tests start a
 * server.
 */
package com.selrilix.wifi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.core.data.model.CheckItem;
import com.selrilix.wifi.core.data.model.WifiApInfo;
import com.selrilix.wifi.util.log.StatusReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    /**
     * Runs the security check of a network and gives the item statuses and the verdict shown.
     */
    private static String check(boolean open, boolean authenticated) {
        // The network's open and authenticated flags are the only inputs varied; the model goes to
        // the page as the "wifi" extra.
        WifiApInfo wifi = new WifiApInfo();
        wifi.setOpen(open);
        wifi.authenticated = authenticated;
        SecurityCheckActivity page = Robolectric.buildActivity(SecurityCheckActivity.class,
                new Intent().putExtra("wifi", wifi)).setup().get();
        // Checks run in the background; a visible result layout means all item statuses and the
        // verdict are final.
        TestSupport.waitFor(() -> page.resultLayout.getVisibility() == View.VISIBLE);
        List<Integer> statuses = new ArrayList<Integer>();
        for (CheckItem item : page.checkItems) {
            statuses.add(item.status);
        }
        // Gives, e.g., "[1, 1, 1, 1, 1, 1] " followed by the verdict text.
        return statuses + " " + ((TextView) page.findViewById(R.id.security_status)).getText();
    }

    @Test
    public void securityCheckOutcomes() {
        // Open and unauthenticated fails items 3 and 5; open but authenticated fails only item 5;
        // a closed network passes all six and gets the safe verdict.
        assertEquals("[1, 1, 1, 0, 1, 0] 当前网络存在风险", check(true, false));
        assertEquals("[1, 1, 1, 1, 1, 0] 当前网络存在风险", check(true, true));
        assertEquals("[1, 1, 1, 1, 1, 1] 当前网络安全", check(false, false));
    }

    private static SpeedMeasureActivity measure() {
        return Robolectric.buildActivity(SpeedMeasureActivity.class,
                new Intent().putExtra("wifi_name", "Park").putExtra("wifi_strength", 3)).setup().get();
    }

    @Test
    public void speedTestDownloadsFromTheServerAndKeepsTheResult() throws Exception {
        WifiServer server = TestSupport.startServer();
        SpeedMeasureActivity page = measure();
        TestSupport.waitFor(() -> page.findViewById(R.id.speed_result).getVisibility() == View.VISIBLE);
        String summary = ((TextView) page.findViewById(R.id.speed_summary)).getText().toString();
        assertTrue(summary, summary.startsWith("平均速度 "));
        // The speed text must parse as a float above zero, proving data was actually downloaded.
        assertTrue(summary, Float.parseFloat(((TextView) page.findViewById(R.id.speed_text)).getText().toString()) > 0);
        server.stop();
    }

    @Test
    public void speedTestWithServerDownEndsIdle() throws Exception {
        // Started and stopped at once, so no server is running while the page measures.
        TestSupport.startServer().stop();
        SpeedMeasureActivity page = measure();
        TestSupport.waitFor(() -> page.findViewById(R.id.speed_idle).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.speed_result).getVisibility());
    }

    @Test
    public void needleAngleBandEdges() {
        // Built without setup: speedToAngle is called directly and needs no lifecycle.
        SpeedMeasureActivity page = Robolectric.buildActivity(SpeedMeasureActivity.class).get();
        // Bands: 0 to 128 moves 30 degrees per 64, 128 to 512 moves 30 per 128, 512 to 1024 moves
        // 15 per 256, 1024 to 4096 moves 30 per 2048; anything above 4096, and -1, sits at 240.
        double[] speed = {0, 64, 128, 256, 384, 512, 768, 1024, 3072, 4096, 4097, -1};
        int[] angle = {0, 30, 60, 90, 120, 150, 165, 180, 210, 240, 240, 240};
        for (int i = 0; i < speed.length; i++) {
            assertEquals("speed " + speed[i], angle[i], page.speedToAngle(speed[i]));
        }
    }

    @Test
    public void debugPageShowsTheTraceLog() {
        StatusReporter.report("scan started");
        DebugInfoActivity page = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        // The page shows each logged message after a space and ends it with a newline.
        assertTrue(page.debugText.getText().toString().contains(" scan started\n"));
    }
}
