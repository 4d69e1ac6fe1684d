import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilix.server.WifiServer;
import com.selrilix.wifi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as the Android launcher does, with the server stand-in running: the start page
 * (WelcomeActivity, or the activity the system property launcher.activity names), then each page
 * it opens. For every page it prints the activity's name and the texts it shows and saves a PNG
 * under target/screens. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The app state is reset before the server starts and the device is set up.
        TestSupport.resetApp();
        WifiServer server = TestSupport.startServer();
        server.seedExample();
        Context context = RuntimeEnvironment.getApplication();
        setUpDevice(context);

        // Any activity can start the walk by its full class name via -Dlauncher.activity.
        String start = System.getProperty("launcher.activity", "com.selrilix.wifi.ui.activity.WelcomeActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, start);
        // At most five screens are shown. The walk also ends when a page starts no other activity.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The next page is whatever the previous one started. A class that isn't an Activity
            // throws here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the window visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            show(screen, activity);
            // Three seconds of main-looper time let timed jumps, such as a splash delay, fire
            // before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // This is null when the page started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    /**
     * The phone: Wi-Fi on and connected to the server's factory network, three networks around.
     */
    private static void setUpDevice(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                TestSupport.scanResult("WiFibao-Park", "a0:b1:c2:d3:e4:f5", "[ESS]", -45),
                TestSupport.scanResult("Cafe-Free", "10:20:30:40:50:60", "[ESS]", -70),
                TestSupport.scanResult("Home-5G", "aa:bb:cc:00:11:22", "[WPA2-PSK-CCMP][ESS]", -60)));
        // Connected to the first scanned network, the server's factory network.
        TestSupport.connectWifi("WiFibao-Park", "a0:b1:c2:d3:e4:f5");
    }

    /**
     * Lets worker threads answer (login, scan, server calls) and the platform's scan broadcast
     * arrive.
     */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling plus 100 ms real sleep give worker threads about 2 s. The scan
        // broadcast goes out on the sixth round, about 0.5 s in.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 5) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        printTexts(root);
        // A window that was never laid out has zero size, and createBitmap rejects zero. It is
        // measured to the display size instead.
        if (root.getWidth() == 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the page's animations, such as a tab's fade-in, at the window's
        // drawing time, which nothing moves on without a screen; the second shows them at their end.
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped, along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
