/*
 * Splash screen with the welcome2 layout and analytics debug mode on. It turns off automatic
 * activity duration tracking, calls ShortcutUtils.createShortcut and runs SplashRunnable2 after
 * two seconds.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.selrilix.wifi.R;
import com.selrilix.wifi.util.ShortcutUtils;

public class WelcomeActivity2 extends AnalyticsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.welcome2);
		

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		
		// Posted from onCreate on the main thread, so the runnable runs there 2000 ms later, after
		// the shortcut call has returned.
		new Handler().postDelayed(new SplashRunnable2(this), 2000);
		
		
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
