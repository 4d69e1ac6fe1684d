/*
 * Hosts the main screen: a content fragment in front and a right-side sliding menu holding the
 * menu fragment. onCreate sets up the window, applies strict-mode checks and registers the
 * activity and a login listener. It then starts an update check, background initialisation, two
 * package services and a check thread, and reports status. The content fragment's event 0 toggles
 * the menu. onDestroy undoes the listener and activity-stack registration.
 */
package com.selrilix.wifi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.task.TaskExecutor;
import com.selrilix.wifi.common.task.WifiHelper;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.controller.LoginListener;
import com.selrilix.wifi.controller.LoginManager;
import com.selrilix.wifi.ui.adapter.ActivityEventListener;
import com.selrilix.wifi.ui.fragment.ContentFragment;
import com.selrilix.wifi.ui.fragment.MenuFragment;
import com.selrilix.wifi.util.log.StatusReporter;

public class MainActivity extends SlidingFragmentActivity  implements ActivityEventListener, LoginListener {
	/**
	 * Points at the most recently created instance; set in onCreate.
	 */
	public static MainActivity instance = null;
	private Handler handler = new Handler();

	private ContentFragment contentFragment = new ContentFragment();
	private MenuFragment menuFragment = new MenuFragment();

	/**
	 * Margin touch mode opens the menu only by a drag from the screen edge; the menu fragment goes
	 * into menu_layout, which the right_menu layout set here must contain.
	 */
	private void setupSlidingMenu() {
		SlidingMenu slidingMenu = getSlidingMenu();
		
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		
		slidingMenu.setMenu(R.layout.right_menu);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		
		slidingMenu.setMode(SlidingMenu.RIGHT);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_layout, menuFragment).commit();
	}


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content view is set, or the platform
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_layout_container);
		// The sliding-menu base class needs a behind view set in onCreate; setupSlidingMenu later
		// replaces it with the right_menu layout.
		setBehindContentView(R.layout.content_layout_container);
		
		// From API 12 up, main-thread disk and network access is logged, and a leaked SQLite or
		// closable object kills the process.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			         .detectDiskReads()
			         .detectDiskWrites()
			         .detectNetwork()
			         .penaltyLog()
			         .build());
			 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			          .detectLeakedSqlLiteObjects()
			          .detectLeakedClosableObjects()
			          .penaltyLog()
			          .penaltyDeath()
			          .build());
		}

		instance = this;
		Logger.info("MainActivity", "onCreate");

		WifiApplication.pushToActivityStack(this);

		// Set before the fragment is attached, so its first event already reaches onEvent.
		contentFragment.setEventListener(this);
		
		// Fragments restored with the saved state give way to the new ones, so each page shows once.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
		transaction.replace(R.id.content_layout, contentFragment);

		transaction.commit();
		
		setupSlidingMenu();
		
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.update(this); 
		
		// Paired with removeListener in onDestroy.
		LoginManager.getInstance().addListener(this);
		

		WifiHelper.init(getApplicationContext());
		TaskExecutor.execute(new ManagerInitListener(this));


		// Setting the package makes these action-based intents explicit, which startService
		// requires from Android 5.0 on.
		Intent factoryIntent = new Intent("com.selrilix.wifi.core.factory.FactoryLiveService");
		factoryIntent.setPackage(getPackageName());
		startService(factoryIntent);
		Intent i = new Intent("com.selrilix.wifi.core.service.ScreenService");
		i.setPackage(getPackageName());
		startService(i);


		(new CheckThread(this)).start();
		StatusReporter.report();
	}
	
	@Override
	public void onEvent(int what, Object args) {
		// Only event 0 is handled; other codes are ignored.
		switch (what) {
		case 0:
			toggleMenu();
			break;
		}
	}

	/**
	 * The guest login of the start finished; a failed one is told to the user.
	 */
	@Override
	public void onLoginFinished(boolean isLoginSuccess) {
		// No toast is shown while the activity is already finishing.
		if (!isLoginSuccess && !isFinishing()) {
			Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu() {
		getSlidingMenu().toggle();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger.info("MainActivity", "onDestroy");
		
		LoginManager.getInstance().removeListener(this);
		WifiApplication.popFromActivityStack(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key is only logged; its default handling is kept.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.debug("MainActivity", "keyCode == KeyEvent.KEYCODE_BACK");
		}    
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired across these two callbacks.
		MobclickAgent.onPause(this);
		Logger.info("MainActivity", "onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logger.info("MainActivity", "onResume");
	} 
	
}
