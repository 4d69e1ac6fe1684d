/*
 * Bridges page scripts to the app. BaseWebPageActivity registers one instance as wifiClient, and
 * each @JavascriptInterface method logs the call, reports it through showDebugToast and then acts.
 * Work on views, dialogs or the WebView is posted as a Runnable to activity.handler. Plain values
 * such as successUrl, leftUrl, rightUrl and reloadOnResume are written straight onto the activity,
 * which reads them later in its top bar, onActivityResult and onResume. Results return to the page
 * through the callback function names the page passes in.
 */
package com.selrilix.wifi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.controller.LoginManager;
import com.selrilix.wifi.core.pay.alipay.AliPayTask;
import com.selrilix.wifi.core.pay.unionpay.PayLauncher;
import com.selrilix.wifi.core.settings.DebugConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.DialogUtils;
import com.selrilix.wifi.util.FactoryWifiChecker;
import com.selrilix.wifi.util.log.StatusReporter;

/**
 * web 页面与客户端的交互，供 Web 页面中的 js 直接调用到客户端 Java 中相应的方法。
 */
@SuppressLint("SetJavaScriptEnabled")
class CommunicateJs {
    private static final String Tag = "CommunicateJs";

    /**
     * Every call acts on this one activity, which also supplies the handler and the Toast context.
     */
    final BaseWebPageActivity activity;

    int TYPE_CONFIRM = 0;
    int TYPE_ALERT = 1;

    CommunicateJs(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Reset to 0 by each getAccountInfo call before its runnable is posted.
     */
    int tryCount = 0;

    /**
     * 显示调试信息
     */
    final void showDebugToast(String tag) {
        // Every bridge call is reported. The toast appears only when DebugConfig.enabled is set,
        // and it goes through showToast and prompt, so it is posted and not shown on the bridge
        // thread.
        StatusReporter.report("[webpage]" + tag);
        if (DebugConfig.enabled) {
            showToast(tag);
        }
    }

    protected void showDialog(String title, String msg, String functionName, int type) {
        try {
            // Set before showing so alerts that arrive in the meantime are skipped. A
            // BadTokenException, thrown when the activity window is gone, resets it so later
            // alerts can still show.
            isShowingDialogOne = true;
            try {
                DialogUtils.showMessageDialog(activity, title, msg, new DialogCallback(this, functionName));
            }catch (WindowManager.BadTokenException e){
                e.printStackTrace();
                isShowingDialogOne = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Guards alert. Unlike confirm, alert only reads this flag and does not set it.
     */
    boolean isShowingDialogOne = false;

    /**
     * 弹框通知
     *
     * @param title     对话框标题
     * @param msg       对话框消息
     */
    @JavascriptInterface
    public void alert(String title, String msg) {
        Logger.info(Tag, "alert");
        showDebugToast("alert--title=" + title + " msg=" + msg);
        try {
            if (!isShowingDialogOne) {
                activity.handler.post(new AlertRunnable(this, title, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用支付宝网页支付SDK
     */
    @JavascriptInterface
    public void aliPay(String out_trade_no, String orderTitle, String total_fee, String notify_url, String callBack) {
        showDebugToast("aliPay");
        Logger.info(Tag, "orderNum = " + out_trade_no);
        Logger.info(Tag, "subject = " + orderTitle);
        Logger.info(Tag, "money = " + total_fee);
        Logger.info(Tag, "notifyUrl = " + notify_url);
        Logger.info(Tag, "successUrl = " + callBack);
        // Stored before paying, so a success result in onActivityResult loads callBack. The same
        // value is also passed to the pay task.
        activity.successUrl = callBack;
        AliPayTask aliPayTask = new AliPayTask(activity, activity.handler);
        aliPayTask.pay(out_trade_no, orderTitle, total_fee, notify_url, callBack);
    }

    /**
     * 绑定手机号成功后发送信息给js
     *
     * @param userId 用户id
     * @param mobile 绑定手机号
     */
    @JavascriptInterface
    public void bindSuccess(String callback, String userId, String mobile) {
        Logger.info(Tag, "bindSuccess user_id = " + userId + " mobile = " + mobile);
        showDebugToast("bindSuccess user_id=" + userId + " mobile=" + mobile);
        activity.handler.post(new BindSuccessRunnable(this, callback, userId, mobile));
    }

    /**
     * 将收集的设备信息发送给网页
     *
     * @param callback 传递 设备信息给网页的回调方法
     */
    @JavascriptInterface
    public void collectDeviceInfo(String callback) {
        Logger.info(Tag, "collectDeviceInfo");
        showDebugToast("collectDeviceInfo");
        try {
            activity.handler.post(new CollectDeviceInfoRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards confirm against a second dialog. It is set at call time, so a repeat is ignored until
     * the flag is cleared.
     */
    boolean isShowingDialogTwo = false;

    /**
     * 弹框通知
     *
     * @param title      对话框标题
     * @param msg        对话框消息
     * @param fn_confirm 点击确定后执行JS回调的函数命名
     */
    @JavascriptInterface
    public void confirm(String title, String msg, String fn_confirm) {
        Logger.info(Tag, "confirm");
        showDebugToast("confirm");
        try {
            if (!isShowingDialogTwo) {
                // Set here on the bridge thread, before posting, so two quick confirm calls cannot
                // both queue a dialog.
                isShowingDialogTwo = true;
                activity.handler.post(new ConfirmRunnable(this, title, msg, fn_confirm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文本内容复制到剪切板
     *
     * @param text 复制的文本
     */
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void copy(String text) {
        Logger.info(Tag, "copy");
        showDebugToast("copy");
        // The clipboard is reached through the application context, while the toast uses the
        // activity.
        FactoryWifiChecker.copyToClipboard(WifiApplication.getContext(), text);
        Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭 web view
     */
    @JavascriptInterface
    public void doBack() {
        Logger.info(Tag, "doBack - finish");
        showDebugToast("doBack--finish");
        // Called directly from the bridge thread, not through handler.
        activity.finish();
    }


    /**
     * 获取应用账户信息
     *
     * @param callback 传递账户信息给网页的回调方法
     */
    @JavascriptInterface
    public void getAccountInfo(final String callback) {
        Logger.info(Tag, "getAccountInfo");
        showDebugToast("getAccountInfo");
        try {
            tryCount = 0;
            final AccountInfoRunnable task = new AccountInfoRunnable(this, callback);
            activity.handler.removeCallbacks(task);
            activity.handler.post(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递用户 id
     *
     * @param callback 传递用户 id 给网页的回调方法
     */
    @JavascriptInterface
    public void getHwId(final String callback) {
        Logger.info(Tag, "getHwId");
        showDebugToast("getHwId");
        try {
            activity.handler.post(new HwIdRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递硬件 model
     *
     * @param callback 传递 model 给网页的回调方法
     */
    @JavascriptInterface
    public void getHwModal(final String callback) {
        Logger.info(Tag, "getHwModal");
        showDebugToast("getHwModal");
        try {
            activity.handler.post(new HwModalRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 session 传递给网页
     *
     * @param callback 传递 session 给网页的回调方法
     */
    @JavascriptInterface
    public void getSession(final String callback) {
        Logger.info(Tag, "getSession");
        showDebugToast("getSession");
        try {
            activity.handler.post(new SessionRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 MAC 地址传递给网页
     *
     * @param callback 传递 mac 给网页的回调方法
     */
    @JavascriptInterface
    public void getStationMac(final String callback) {
        Logger.info(Tag, "getStationMac");
        showDebugToast("getStationMac");
        try {
            activity.handler.post(new StationMacRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将版本号传递给js
     *
     * @param callback 传递 版本号 给网页的回调方法
     */
    @JavascriptInterface
    public void getVersion(String callback) {
        Logger.info(Tag, "getVersion");
        showDebugToast("getVersion");
        try {
            activity.handler.post(new VersionRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webview 返回上一页
     */
    @JavascriptInterface
    public void goBack() {
        Logger.info(Tag, "goBack -- mWebView.goBack()");
        showDebugToast("goBack--mWebView.goBack()");
        // The bridge runs on its own thread; the WebView is used on the main thread only.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.webView.goBack();
            }
        });
    }

    /**
     * 用户登录
     *
     * @param callback 回调方法
     */
    @JavascriptInterface
    public void hwUserLogin(final String callback) {
        Logger.info(Tag, "hwUserLogin");
        showDebugToast("hwUserLogin(getHwUserId mobile)");
        try {
            activity.handler.post(new HwUserLoginRunnable(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void login() {
        // Only logged. The page gets no response.
        Logger.debug(Tag, "login");

    }
    @JavascriptInterface
    public void openDialPad(String mobile) {
        Logger.debug(Tag, "openDialPad");
        // The number is passed on unchanged.
        FactoryWifiChecker.dialNumber(activity, mobile);
    }

    /**
     * 打开页面Activity
     *
     * @param url 目标地址url
     */
    @JavascriptInterface
    public void openPage(String url) {
        Logger.info(Tag, "openPage --- url = " + url);
        showDebugToast("openPage---url=" + url);
        // setLeftTextAndUrl, setRightTextAndUrl and toCharge apply the same placeholder
        // substitution. Payment callback URLs are stored as given.
        PageNavigator.navigate(activity, FactoryWifiChecker.replacePlaceholders(url));
    }

    /**
     * 调用Toast
     *
     * @param msg 提示的消息
     */
    @JavascriptInterface
    public void prompt(String msg) {
        Logger.info(Tag, "prompt");
        activity.handler.post(new PromptRunnable(this, msg));
    }

    @JavascriptInterface
    public void setChargeUrl(String url) {
        // Only logged. ChargeActivity builds its charge URL from AppConfig.
        Logger.info(Tag, "setChargeUrl---url=" + url);
    }

    /**
     * 设置顶栏左侧按钮
     *
     * @param leftText 左侧文本
     * @param url      左侧按钮点击应该跳转的 url
     */
    @JavascriptInterface
    public void setLeftTextAndUrl(String leftText, String url) {
        Logger.info(Tag, "setLeftText --- leftText = " + leftText);
        showDebugToast("setLeftTextAndUrl");
        // leftUrl is written directly on the bridge thread, and only when leftText is non-null.
        // The text itself is applied on the handler.
        if (leftText != null) {
            activity.handler.post(new LeftTextRunnable(this, leftText));
            activity.leftUrl = FactoryWifiChecker.replacePlaceholders(url);
        }
    }

    /**
     * 设置顶栏右侧按钮
     *
     * @param rightText 右侧文本
     */
    @JavascriptInterface
    public void setRightText(String rightText) {
        Logger.info(Tag, "setRightText --- rightText = " + rightText);
        showDebugToast("setRightText---rightText=" + rightText);
        if (rightText != null) {
            activity.handler.post(new RightTextRunnable(this, rightText));
        }
    }

    /**
     * 设置顶栏右侧按钮
     *
     * @param rightText 右侧文本
     * @param url       右侧按钮点击跳转的 url
     */
    @JavascriptInterface
    public void setRightTextAndUrl(String rightText, String url) {
        Logger.info(Tag, "setRightText rightText = " + rightText + " url = " + url);
        showDebugToast("setRightTextAndUrl");
        setRightText(rightText);
        // rightUrl is replaced even when rightText is null and the text stays unchanged.
        activity.rightUrl = FactoryWifiChecker.replacePlaceholders(url);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        Logger.info(Tag, "setTitle --- title = " + title);
        showDebugToast("setTitle---title=" + title);
        if (title != null) {
            activity.handler.post(new TitleRunnable(this, title));
        }
    }

    /**
     * 微信分享url到朋友圈
     */
    @JavascriptInterface
    public void shareWebpageToWxTimeLine(String url, String cover, String title) {
        Logger.info(Tag, "shareWebpageToWxTimeLine");
        showDebugToast("shareWebpageToWxTimeLine");
        // The url, cover and title are passed on without placeholder substitution.
        activity.handler.post(new ShareWebpageRunnable(this, url, cover, title));
    }

    /**
     * 上传最近的log文件到服务端
     */
    @JavascriptInterface
    public void uploadLogFile(String feedbackId) {
        Logger.debug(Tag, "uploadLogFile");
        showDebugToast("uploadLogFile--feedback_id=" + feedbackId);
        // Delegates to StatusReporter with the page's feedback id. No callback reports the outcome
        // to the page.
        StatusReporter.uploadLog(feedbackId);
    }

    @JavascriptInterface
    public void showFeedbackDialog() {
        Logger.info(Tag, "showFeedbackDialog");
        showDebugToast("showFeedbackDialog");
        activity.handler.post(new FeedbackDialogRunnable(this));
    }

    /**
     * 显示 Toast 文本
     *
     * @param message 消息内容
     */
    @JavascriptInterface
    public void showToast(String message) {
        Logger.info(Tag, "showToast");
        // Delegates to prompt and not to showDebugToast, so showDebugToast calling showToast
        // cannot recurse.
        prompt(message);
    }

    /**
     * 打开充值页 里面是一个url webview
     *
     * @param url 充值页 url
     */
    @JavascriptInterface
    public void toCharge(String url) {
        Logger.info(Tag, "toCharge --- url = " + url);
        showDebugToast("toCharge---url=" + url);
        Intent intent = new Intent(activity, ChargeActivity.class);
        // ChargeActivity reads this url extra in readIntent, which runs from its inherited
        // onCreate.
        intent.putExtra("url", FactoryWifiChecker.replacePlaceholders(url));
        activity.startActivity(intent);
    }

    /**
     * 更新登录状态和账号信息
     */
    @JavascriptInterface
    public void updateLoginStatus() {
        Logger.info(Tag, "updateLoginStatus");
        showDebugToast("updateLoginStatus");
        // Runs on the bridge thread with the application context.
        LoginManager.getInstance().checkLogin(WifiApplication.getContext());
    }

    @JavascriptInterface
    public void updateWifi(String ssid, String order_id, String exipre_date, String security, String router_pwd, String bypass_url) {
        Logger.debug(Tag, "updateWifi");
        showDebugToast("updateWifi");
        // All arguments are ignored. The call only makes the activity's next onResume reload the
        // page or rebuild the session URL.
        activity.reloadOnResume = true;
    }
    @JavascriptInterface
    public void userLogin(String session) {
        Logger.debug(Tag, "userLogin -- session = " + session);
        showDebugToast("userLogin---session=" + session);
        // Stores the session supplied by the page and marks the login type as user.
        SessionManager.getInstance().setSession(session);
        SessionManager.getInstance().setLoginType("user");
        LoginManager.getInstance();
    }
    @JavascriptInterface
    public void userLogout() {
        Logger.debug(Tag, "userLogout");
        showDebugToast("userLogout");
    }

    /**
     * 开始扫描
     *
     * @param callback 执行网页的callback方法并传入扫描的结果
     */
    @JavascriptInterface
    public void startScanner(String callback) {
        Logger.info(Tag, "startScanner");
        showDebugToast("startScanner");
        // The scan result comes back through BaseWebPageActivity.onActivityResult, which calls the
        // page's scanCallback.
        activity.handler.post(new ScannerRunnable(this, callback));
    }

    @JavascriptInterface
    public void toInvite() {
        Logger.debug(Tag, "toInvite");
    }

    /**
     * 调用银联插件支付SDK
     *
     * @param trade_code  银联交易流水号
     * @param callbackUrl 支付成功后加载的 url
     */
    @JavascriptInterface
    public void unionPay(String trade_code, String callbackUrl) {
        Logger.info(Tag, "union_trade_code = " + trade_code);
        Logger.info(Tag, "result_url = " + callbackUrl);
        showDebugToast("unionPay");
        // Stored so onActivityResult loads callbackUrl when the payment result reads success.
        activity.successUrl = callbackUrl;
        PayLauncher.startPay(activity, trade_code, "00");
    }

}
