/*
 * Robolectric tests of the JavaScript bridge that WebPageActivity registers as "wifiClient",
 * covering QR scanning through CaptureActivity, sharing to the WeChat timeline, AliPay and
 * UnionPay results, and the MAC dialog of FactoryWifiActivity. setUp loads a payment page and
 * takes the bridge object from its WebView, and tearDown resets the PayTask and PayActivity
 * answers, which the unpaid cases expect. Results come back either through startActivityForResult
 * round trips replayed with receiveResult, or as URLs loaded into the WebView and read with
 * lastUrl after the main looper is idled.
 */
package com.selrilix.wifi.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrilix.wifi.R;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.zxing.activity.CaptureActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPageServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebPageActivity page;
    private CommunicateJs js;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The static MainActivity.instance is set to an activity built without a lifecycle before
        // the page starts.
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        page = Robolectric.buildActivity(WebPageActivity.class, new Intent().putExtra("url", "http://portal.example/pay")).setup().get();
        js = (CommunicateJs) shadowOf(page.webView).getJavascriptInterface("wifiClient");
    }

    @After
    public void tearDown() {
        // Restores the answers the unpaid cases expect ("6001" and "cancel"), since each test may
        // change them.
        PayTask.setAnswer("6001");
        PayActivity.setAnswer("cancel");
    }

    private String lastUrl() {
        // Runs the posted loadUrl calls before reading the WebView's last URL.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    /**
     * The luminance plane of a camera frame showing the text's QR code (or nothing), with its
     * chroma half.
     */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // Sized as a YUV 4:2:0 frame, width*height luminance bytes plus half as much chroma, and
        // filled white; only the luminance plane is drawn on.
        byte[] yuv = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Dark modules become 0 and light ones 255, e.g. a black pixel at (x, y) lands
                    // at index y*width+x.
                    yuv[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return yuv;
    }

    @Test
    public void scannedQrCodeComesBackToThePageCallback() throws Exception {
        js.startScanner("onScan");
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge opens the scanner for a result; this intent is replayed into the page below.
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture page's private camera field is read by reflection to feed preview frames.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A blank frame holds no code, so scanning goes on.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("WIFI:S:Park;P:it's;;", size.width, size.height));
        assertTrue(capture.isFinishing());

        shadowOf(page).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The apostrophe in "it's" is escaped as \' so the text stays inside the single-quoted
        // JavaScript string passed to onScan.
        assertEquals("javascript:onScan('WIFI:S:Park;P:it\\'s;;')", lastUrl());
    }

    @Test
    public void shareWithoutWeChatOffersItsDownloadAndWithItSendsThePage() {
        // With no WeChat installed, sharing offers a download dialog instead.
        js.shareWebpageToWxTimeLine("http://portal.example/news/1", "cover.png", "News");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装微信，是否现在下载安装呢?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertEquals("http://weixin.qq.com/m", shadowOf(app).getNextStartedActivity().getDataString());

        // Installing com.tencent.mm with versionCode 600 makes the next share go to WeChat
        // directly.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 600;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        js.shareWebpageToWxTimeLine("http://portal.example/news/1", "cover.png", "News");
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("http://portal.example/news/1", sent.getStringExtra("url"));
        // The thumbnail arrives as a non-empty byte array.
        assertTrue(sent.getByteArrayExtra("thumb").length > 0);
    }

    @Test
    public void unpaidAliPayLeavesThePageAndPaidLoadsTheSuccessUrl() {
        js.aliPay("T1", "充值", "1.00", "http://portal.example/notify", "http://portal.example/paid");
        // With the default answer "6001" the payment ends cancelled: a toast appears and the page
        // stays on the pay URL.
        TestSupport.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://portal.example/pay", lastUrl());

        // "9000" makes the payment succeed, after which the success URL is loaded.
        PayTask.setAnswer("9000");
        js.aliPay("T2", "充值", "1.00", "http://portal.example/notify", "http://portal.example/paid");
        TestSupport.waitFor(() -> "http://portal.example/paid".equals(shadowOf(page.webView).getLastLoadedUrl()));
    }

    private void unionPay(String successUrl) {
        js.unionPay("TN1", successUrl);
        // The bridge starts the UnionPay plugin for a result, and its answer is replayed into the
        // page.
        Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(page).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
    }

    @Test
    public void unpaidUnionPayLeavesThePageAndPaidLoadsTheSuccessUrl() {
        unionPay("http://portal.example/paid");
        assertEquals("http://portal.example/pay", lastUrl());
        // With "success" the page loads the success URL; with "cancel" it stays on the pay page.
        PayActivity.setAnswer("success");
        unionPay("http://portal.example/paid");
        assertEquals("http://portal.example/paid", lastUrl());
    }

    @Test
    public void factoryPageMacDialogCopiesRouterAndPhoneMac() {
        // The BSSID is given in lower case; the copied text shows it in upper case.
        TestSupport.connectWifi("WiFibao-Park", "a0:b1:c2:d3:e4:f5");
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager.getConnectionInfo()).setMacAddress("11:22:33:44:55:66");
        FactoryWifiActivity factory = Robolectric.buildActivity(FactoryWifiActivity.class,
                new Intent().putExtra("url", "http://wifilogin.example/welcome")).setup().get();
        // Calling onPageFinished by hand brings up the factory page's popup, whose MAC button
        // opens the dialog.
        shadowOf(factory.webView).getWebViewClient().onPageFinished(factory.webView, "http://wifilogin.example/welcome");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button_mac).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog's right button copies the router MAC and the phone MAC, each on its own
        // indented line.
        assertEquals("路由器Mac:\n     A0:B1:C2:D3:E4:F5\n手机Mac:\n     11:22:33:44:55:66",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
