/*
 * Splash screen: shows the welcome layout without a title bar, turns off the analytics agent's
 * automatic activity duration tracking, calls ShortcutUtils.createShortcut and runs SplashRunnable
 * after two seconds.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.selrilix.wifi.R;
import com.selrilix.wifi.util.ShortcutUtils;

public class WelcomeActivity extends AnalyticsActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.welcome_top);
		
		MobclickAgent.openActivityDurationTrack(false);
		// The handler binds to the main looper, so the runnable runs on the UI thread 2000 ms
		// later.
		new Handler().postDelayed(new SplashRunnable(this), 2000);
		
		ShortcutUtils.createShortcut();
	
	}	

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
