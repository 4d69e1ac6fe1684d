package com.selrilix.wifi.ui.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's pages: pairs Umeng's page statistics with the page's resume and pause.
 */
public class AnalyticsActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below. Subclasses must call super in both for the counts to match.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
