/*
 * Under Robolectric, each test opens a BaseWebPageActivity subclass with a "url" extra and takes
 * the object the page put on its WebView as "wifiClient". The test calls that object's methods the
 * way page script would, then checks the results: javascript: URLs loaded back into the WebView,
 * the title text, a dialog, started activities and the clipboard. setUp gives every test the
 * session "s1", which the callbacks and URL substitutions expect. The charge page is also checked
 * for its records link and for closing when Wi-Fi is turned off.
 */
package com.selrilix.wifi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.core.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() throws Exception {
        // Comes first so that the instance and session set below are the state each test starts
        // from.
        TestSupport.resetApp();
        // A web page opened without the main screen goes to the splash first.
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        // Every expected value containing s1 below comes from this session: the getSession
        // callback, and the sid in opened and charge-record URLs.
        SessionManager.getInstance().setSession("s1");
    }

    /**
     * setup() takes the activity through create, start and resume with this intent, so its views
     * and WebView exist when it is returned.
     */
    private static <T extends BaseWebPageActivity> T open(Class<T> page, String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * The cast fails if the object registered under wifiClient is not a CommunicateJs.
     */
    private static CommunicateJs bridge(BaseWebPageActivity page) {
        return (CommunicateJs) shadowOf(page.webView).getJavascriptInterface("wifiClient");
    }

    /**
     * Idles the main looper first, so that loads posted to the main thread have run before the
     * last loaded URL is read.
     */
    private static String lastUrl(BaseWebPageActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void pageCallsTheBridge() {
        WebPageActivity page = open(WebPageActivity.class, "http://portal.example/home");
        CommunicateJs js = bridge(page);

        // The callback name comes back as a javascript: URL that calls it with the session as a
        // quoted string.
        js.getSession("onSession");
        assertEquals("javascript:onSession('s1')", lastUrl(page));

        js.setTitle("我的账户");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的账户", ((TextView) page.findViewById(R.id.titleText)).getText().toString());

        // Only the right button is clicked here, and its result is a call of the named callback
        // with no arguments.
        js.confirm("提示", "确定吗？", "onOk");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertEquals("javascript:onOk()", lastUrl(page));

        // The {session_id} placeholder is replaced by the current session, so the new
        // WebPageActivity gets sid=s1 in its url extra.
        js.openPage("http://portal.example/order?sid={session_id}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://portal.example/order?sid=s1", opened.getStringExtra("url"));

        // The text is trimmed before copying, so " A1:B2 " reaches the clipboard as A1:B2.
        js.copy(" A1:B2 ");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1:B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callbackValueIsEscaped() {
        WebPageActivity page = open(WebPageActivity.class, "http://portal.example/home");
        // Set after the page has opened, so the expected value shows that the session is read at
        // call time and not when the page starts.
        SessionManager.getInstance().setSession("it's\n100%");
        bridge(page).getSession("cb");
        // Worked example: ' becomes \', the newline becomes \n and % becomes \x25. This keeps the
        // value whole inside the quoted argument of the javascript: URL.
        assertEquals("javascript:cb('it\\'s\\n100\\x25')", lastUrl(page));
    }

    @Test
    public void chargePageOpensTheChargeRecordsWithSessionVersionAndChannel() {
        ChargeActivity page = open(ChargeActivity.class, "http://portal.example/charge");
        // On the charge page, the view with id errorText shows 充值记录, so clicking the error layout
        // opens the charge records.
        assertEquals("充值记录", ((TextView) page.findViewById(R.id.errorText)).getText().toString());
        page.findViewById(R.id.errorLayout).performClick();
        // The records URL is the page URL plus /records, with sid, v and channel added as query
        // parameters.
        assertEquals("http://portal.example/charge/records?sid=s1&v=1.0.0&channel=official",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void chargePageClosesWhenWifiIsDisabled() {
        Activity page = open(ChargeActivity.class, "http://portal.example/charge");
        // After the looper idles to deliver this WIFI_STATE_DISABLED broadcast, the page must be
        // finishing.
        page.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
