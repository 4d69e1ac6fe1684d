/*
 * Adds no behaviour: every part of the page comes from the base web page activity.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;

public class WebPageActivity extends BaseWebPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
