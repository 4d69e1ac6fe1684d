/*
 * Hosts a pull-to-refresh WebView under a top bar and connects it to the app. onCreate and
 * onNewIntent both run readIntent, initViews and loadPage in that order, so the url extra is read
 * before any view exists, and the page loads only after the clients and the wifiClient JavaScript
 * bridge are attached. The bridge writes fields such as leftUrl, rightUrl, successUrl and
 * reloadOnResume, and posts UI work through handler. The top bar, onActivityResult and onResume
 * read those fields later. Results go back to the page as javascript: URLs whose single argument
 * is escaped by escapeForJs.
 */
package com.selrilix.wifi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.selrilix.wifi.R;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.controller.ProgressNotifyController;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.zxing.activity.CaptureActivity;

/**
 * 网页 Activity，带顶栏，用于加载网页。可动态设置顶栏按钮及标题，实现网页与客户端的交互。
 */
public class BaseWebPageActivity extends AnalyticsActivity {

    // 用于加载的 web view
    protected WebView webView = null;
    /**
     * Parent of the web view. onDestroy empties it before the web view is destroyed.
     */
    private LinearLayout container = null;

    // 初始化时传入的参数
    protected String url = "";

    // 是否在onResume方法中刷新页面
    boolean reloadOnResume = false;
    /**
     * Session captured by readIntent. onResume compares it with the current session and searches
     * for it inside the loaded URL.
     */
    String lastSession = "";

    private ProgressNotifyController notifier = ProgressNotifyController.getInstance();
    private boolean isActive = true;

    // 顶栏
    private RelativeLayout backLayout = null;
    /**
     * Shown by showError. It is also a clickable bar wired to clickListener.
     */
    private RelativeLayout errorLayout = null;
    private TextView errorText = null;
    private TextView titleText = null;
    private TextView rightText = null;

    private static final String Tag = "BaseWebPageActivity";

    /**
     * Page to load after a payment result reports success. The aliPay and unionPay bridge calls
     * set it.
     */
    String successUrl = "";

    /**
     * Targets for the top-bar buttons, set by the page through CommunicateJs after placeholder
     * replacement. While empty, the right button does nothing and the left button finishes.
     */
    String rightUrl = "";
    String leftUrl = "";

    // 扫描相关
    private int scanRequestCode = 707;
    /**
     * Name of the page function that receives the scan result. While it is empty, the result is
     * only logged.
     */
    String scanCallback = "";


    /**
     * CommunicateJs posts its UI work here, so view and WebView calls leave the bridge thread.
     */
    Handler handler = new ActivityHandler(BaseWebPageActivity.this);

    /**
     * Fallback used by onLeftClick when finish throws: it opens MainActivity and then closes this
     * page.
     */
    private void openMain() {
        Intent intent = new Intent(BaseWebPageActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 从intent中读取参数
     */
    private void readIntent() {
        url = getIntent().getStringExtra("url");
        // Captured here and not at field initialisation, so onNewIntent refreshes the baseline
        // session that onResume uses.
        lastSession = SessionManager.getInstance().getSession();
    }


    /**
     * 初始化界面
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initViews() {
        container = (LinearLayout) findViewById(R.id.container);
        // 顶栏
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        rightText = (TextView) findViewById(R.id.errorTextRightBtn);
        errorText = (TextView) findViewById(R.id.errorText);
        titleText = (TextView) findViewById(R.id.titleText);

        // The WebView belongs to the pull-to-refresh wrapper. Pulling fires RefreshListener, and
        // onPageReady ends the spinner.
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.activity_common_webview);
        webView = refreshWebView.getRefreshableView();
        refreshWebView.setOnRefreshListener(new RefreshListener(this));

        // 初始化 web view 中的各回调函数
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        // Exposes CommunicateJs to page scripts as window.wifiClient. JavaScript is enabled above
        // so the page can reach it.
        webView.addJavascriptInterface(new CommunicateJs(BaseWebPageActivity.this), "wifiClient");
        webView.setDownloadListener(new DownloadListenerImpl(this));

        // 顶 栏按钮监听
        backLayout.setOnClickListener(clickListener);
        errorLayout.setOnClickListener(clickListener);
        // A missing or empty title extra leaves the layout's title text unchanged, because
        // setTitleText ignores empty input.
        setTitleText(getIntent().getStringExtra("title"));
    }



    PullToRefreshWebView refreshWebView;

    /**
     * 加载界面
     */
    private void loadPage() {
        webView.loadUrl(url);
    }

    /**
     * 打开二维码扫描界面
     */
    void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, scanRequestCode);
    }


    /**
     * 左按钮点击
     */
    public void onLeftClick() {
        // A leftUrl supplied by the page takes priority over closing this page.
        if (!StringUtils.isEmpty(leftUrl)) {
            PageNavigator.navigate(this, leftUrl);
        } else {
            // 跳转至上一页
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                openMain();
            }

        }
    }


    /**
     * 页面加载完成
     */
    public void onPageReady() {
        refreshWebView.onRefreshComplete();
    }


    /**
     * 调用网页的 js 函数，参数转义后放入单引号字符串中
     */
    void callJs(String function, String value) {
        // Example: function cb with the value it's produces javascript:cb('it\'s'). A null value
        // becomes the text null inside the quotes, because escapeForJs returns null and string
        // concatenation prints it.
        if (webView != null && !StringUtils.isEmpty(function)) {
            webView.loadUrl("javascript:" + function + "('" + escapeForJs(value) + "')");
        }
    }


    /**
     * 显示错误信息
     *
     * @param msg 显示的错误信息
     */
    public void showError(String msg) {
        // Empty messages are ignored, so the bar is never shown blank. Nothing in this class hides
        // it again.
        if (!StringUtils.isEmpty(msg)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(msg);
        }
    }


    public void onRightClick() {
        if (!StringUtils.isEmpty(rightUrl)) {
            PageNavigator.navigate(this, rightUrl);
        }
    }


    /**
     * 设置标题文本
     *
     * @param title 标题文本
     */
    public void setTitleText(String title) {
        if (!StringUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }


    /**
     * 设置右按钮文本
     *
     * @param text 文本
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }


    /**
     * 设置顶栏按钮点击监听
     */
    View.OnClickListener clickListener = new TopBarClickListener(this);

    /**
     * Web 页面时加载 URL，返回 true 表示应用拦截该 URL，返回 false 表示不拦截打开该 URL。
     */
    public boolean shouldOverrideUrl(String url) {
        // Every URL except the bundled test asset page is remembered in url, and later reloads
        // such as ChargeActivity.onResume use it. This method never intercepts.
        if (!url.equals("file:///android_asset/test.html")) {
            this.url = url;
        }
        return false;
    }


    /**
     * 转义文本，使其可安全放入 javascript 单引号字符串中
     */
    private static String escapeForJs(String text) {
        // Null passes through unchanged, so callers that concatenate the result get the text null.
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            // Example: the input 50% it's becomes 50\x25 it\'s, which is safe between the single
            // quotes that callJs adds.
            switch (ch) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '%':
                    // loadUrl 可能对 javascript: 地址做 URL 解码
                    builder.append("\\x25");
                    break;
                // U+2028 and U+2029 count as line terminators in older JavaScript, so left raw
                // they would end the string literal early.
                case 0x2028:
                    builder.append("\\u2028");
                    break;
                case 0x2029:
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }


    /**
     * Activity 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(Tag, "onActivityResult");
        // A null result Intent is dropped for both scan and payment results, so it never reaches
        // the page.
        if (data == null) {
            Logger.info(Tag, "onActivityResult---data == null---return");
            return;
        }
        if (requestCode == scanRequestCode) {
            String res = null;
            // Scan results reach the page only with RESULT_OK and a non-empty scanCallback.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    res = extras.getString("result");
                }
                Logger.info(Tag, "扫描结果: " + res);
                if (webView != null && !StringUtils.isEmpty(scanCallback)) {
                    Logger.info(Tag, "将扫描结果回调给网页");
                    webView.loadUrl("javascript:" + scanCallback + "('" + escapeForJs(res) + "')");
                }
            }
        } else {
            // Any other request code is handled as a payment result, read from the pay_result
            // extra and matched without regard to case.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Logger.info(Tag, "onActivityResult--success");
                // History is cleared so Back cannot return to the payment pages. The pending
                // resume reload is cancelled because successUrl is being loaded now.
                webView.clearHistory();
                webView.loadUrl(successUrl);
                reloadOnResume = false;
            } else if (str.equalsIgnoreCase("fail")) {
                Logger.info(Tag, "onActivityResult--fail");
            } else if (str.equalsIgnoreCase("cancel")) {
                Logger.info(Tag, "onActivityResult--cancel");
            }
        }
    }


    /**
     * 活动创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the setContentView call below, because window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_webview);

        // Order matters: readIntent sets url, initViews attaches the clients and the bridge, and
        // then loadPage starts loading.
        readIntent();
        initViews();
        loadPage();
        // Without a running MainActivity, the welcome screen opens and this page finishes, even
        // though loading has already started.
        if (MainActivity.instance == null) {
            Intent intent = new Intent(BaseWebPageActivity.this, WelcomeActivity2.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container before it is destroyed. webView is then set
        // to null, so callJs and the scan callback skip later calls.
        if (webView != null) {
            if (container != null) {
                container.removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * back键重写
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets readIntent see the new extras. initViews then re-attaches the clients and
        // the bridge to the same views.
        setIntent(intent);
        readIntent();
        initViews();
        loadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 是否在onResume方法中刷新页面
        if (reloadOnResume) {
            String currsession = SessionManager.getInstance().getSession();
            // If the session changed and the current URL still contains the old session,
            // SessionReloadTask is posted after 10 ms with the new session. Otherwise the page
            // reloads as it is.
            if (webView.getUrl() != null && !lastSession.equals(currsession) && webView.getUrl().indexOf(lastSession) != -1) {//当session改变的时候
                handler.postDelayed(new SessionReloadTask(this, currsession), 10);
            } else {
                webView.reload();
            }
        }
        // Cleared in every case, so one updateWifi call triggers exactly one reload on resume.
        reloadOnResume = false;
    }
}
