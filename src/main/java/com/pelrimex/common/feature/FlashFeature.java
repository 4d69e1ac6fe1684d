/*
 * Runs a splash screen that keeps the host activity visible for at least displaySeconds and then
 * moves to the next activity or exits the app. onCreate reads the mode from an int extra. Type 0
 * starts InitThread to run the activity's initialize() in the background, and type 2 posts message
 * 193 at once. Each onResume stamps startTime and schedules message 192, and handleMessage
 * re-posts 192 until the time is up and the activity reports it is initialized. jumpTo runs at
 * most once per resume, and onDestroy drops both pending messages.
 */
package com.pelrimex.common.feature;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pelrimex.common.activities.FlashBaseActivity;
import com.pelrimex.common.util.ActivityLauncher;

/**
 * 启动时加载页面的功能点。
 *
 */
public class FlashFeature extends BaseFeature
{
    /**
     * 展示页面的时间(秒数)。
     */
    private float displaySeconds = 3;
    /**
     * 记录页面开始显示的时间，在onResume()中设置，用于进行倒计时。
     */
    private long startTime = 0l;
    /**
     * 该属性用来表示处理当前闪屏的方式。<br />
     * <ul>
     * <li>0, 异步初始化，显示完之后跳转到下一个Activity。</li>
     * <li>2, 显示一段时间之后退出。</li>
     * </ul>
     */
    private int flashType = 0;
    /**
     * 表示是否需要跳转，即是否执行{@link #jumpTo(Class)}。
     * 防止重复跳转到下个页面。
     */
    private boolean canJump = true;

    /**
     * 启动时加载页面的功能点。
     *
     * @param host 包含当前功能的Activity。必须是{@link FlashBaseActivity}。
     */
    public FlashFeature(FlashBaseActivity host)
    {
        super(host);
    }

    /**
     * 进入到下一个页面。
     *
     * @param nextPage 需要进入的页面。
     */
    private void jumpTo(Class<?> nextPage)
    {
        // canJump goes back to true in every onResume, so several queued 192 messages cause only
        // one jump per resume.
        if (!this.canJump)
        {
            Log.i("PelrimexAndroidCommon", "已经跳转到下一个页面了，不需要再次跳转。直接返回。");
            return;
        }
        else
            this.canJump = false;
        // Pending 192 and 193 messages are removed before leaving, so a queued retry can't trigger
        // a second launch or exit.
        this.cancelPendingMessages();
        // Type 0 with a next page launches it. Type 2, or a null next page, exits the app. Any
        // other type with a non-null page neither launches nor exits.
        if (this.flashType == 0 && nextPage != null)
            ActivityLauncher.launch(this.activity, nextPage, true);
        else if (this.flashType == 2 || nextPage == null)
            this.activity.exitApp();
    }

    /**
     * 获得强类型的Activity。
     *
     * @return 包含当前功能的{@link FlashBaseActivity}。
     */
    final FlashBaseActivity getFlashActivity()
    {
        return (FlashBaseActivity) activity;
    }

    /**
     * 开始执行初始化操作。
     */
    private void startInitialization()
    {
        // Other flashType values start nothing here and rely only on the 192 message scheduled in
        // onResume.
        if (this.flashType == 0)
            new InitThread(this).start();
        else if (this.flashType == 2)
            this.activity.sendEmptyMessage(193);
    }

    /**
     * 取消待发生的消息。
     */
    final void cancelPendingMessages()
    {
        this.activity.removeMessages(192);
        this.activity.removeMessages(193);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.pelrimex.common.feature.BaseFeature#getFeatureId()
     */
    @Override
    public int getFeatureId()
    {
        return 226;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.pelrimex.common.feature.BaseFeature#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // ---获得Intent参数。
        Bundle bundle = this.activity.getIntent().getExtras();
        if (bundle != null)
        {
            // Bundle.getInt returns 0 for a missing key, so mode 0 (initialize, then jump) is the
            // default.
            this.flashType = bundle.getInt("adflash.params.int.type");
        }
        // ---
        this.startInitialization();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.pelrimex.common.feature.BaseFeature#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        // startTime is set in onResume. Before the first resume it is 0, so passed is huge and no
        // wait is applied.
        long passed = System.currentTimeMillis() - this.startTime;
        switch (msg.what)
        {
            case 192:
                // stopped is set by onDestroy, so a 192 message that slips through after
                // destruction does nothing.
                if (this.stopped)// 防止界面被关闭。
                    break;
                // With displaySeconds 3 the minimum is 3000 ms; if passed is 1200, the message is
                // re-posted after 1800 ms.
                if (passed < 1000 * this.displaySeconds)
                {
                    Log.i("PelrimexAndroidCommon", "AdFlash类 将要跳转到下一个页面，但是页面的显示时间还不够");
                    this.activity.sendEmptyMessageDelayed(192, (int) (1000 * this.displaySeconds - passed));
                    break;
                }
                if (!this.getFlashActivity().isInitialized())
                {
                    Log.i("PelrimexAndroidCommon", activity.getClass().getName() + "类将要跳转到下一个页面,但是初始化操作还没有完成。");
                    // Polls every 500 ms until the background initialize() has finished.
                    this.activity.sendEmptyMessageDelayed(192, 500L);
                    break;
                }
                this.jumpTo(this.getFlashActivity().getNextActivity());
                break;
            case 193:
                // Exit mode needs only half the display time, 1500 ms. The retry is posted as 192,
                // not 193, so it continues through the jump path above.
                if (passed < 1000 * this.displaySeconds / 2)
                {
                    Log.i("PelrimexAndroidCommon", "AdFlash类 将要退出系统，但是页面的显示时间还不够");
                    this.activity.sendEmptyMessageDelayed(192, (int) (1000 * this.displaySeconds / 2 - passed));
                    break;
                }
                Log.i("PelrimexAndroidCommon", "退出系统");
                System.gc();
                this.activity.exitApp();
                break;
            default:
                // no message processed.
                break;
        }

    }

    /**
     * 标识Activity是否已经被停止了。
     */
    private boolean stopped;

    /*
     * (non-Javadoc)
     *
     * @see com.pelrimex.common.feature.BaseFeature#onResume()
     */
    @Override
    public void onResume()
    {
        // Restarts the display timer on every resume, so returning to the screen waits the full
        // time again.
        this.startTime = System.currentTimeMillis();
        this.activity.sendEmptyMessageDelayed(192, (int) (1000 * this.displaySeconds));
        this.canJump = true;
        this.stopped = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 取消需要处理的消息。
        this.cancelPendingMessages();
        // Messages are cancelled before the flag is set, so handleMessage sees no further 192 or
        // 193 from earlier scheduling.
        this.stopped = true;
    }

    // ---
}
