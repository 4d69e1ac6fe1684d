/*
 * Once the base page is ready, opens the feedback web page for the current user and app channel,
 * titled like the activity.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;

import com.selrilix.wifi.config.AppConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.AppUtils;

public class FeedbackActivity extends BaseWebPageActivity {

	
	@Override
	public void onPageReady() {
		super.onPageReady();
		// The user id follows the base URL directly, so the configured base must end where the id
		// belongs.
		String url = AppConfig.feedbackUrl + SessionManager.getInstance().getUserId() + "&channel=" + AppUtils.getChannel();
		
		PageNavigator.openWebPage(this, url, "我的反馈");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("我的反馈");
	}

}
