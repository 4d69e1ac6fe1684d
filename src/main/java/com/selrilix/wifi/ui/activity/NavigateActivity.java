/*
 * Loads a fixed navigation page at creation and hands every link the page tries to open to
 * PageNavigator. It returns true so the web view does not follow the link itself.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;

import com.selrilix.wifi.WifiApplication;

public class NavigateActivity extends BaseWebPageActivity {

	@Override
	public boolean shouldOverrideUrl(String url) {
		super.shouldOverrideUrl(url);
		PageNavigator.openUrl(this, url);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl("http://portal.example/nav/android_default.html");
		WifiApplication.pushToKeepOneActivityStack(this);
	}

}
