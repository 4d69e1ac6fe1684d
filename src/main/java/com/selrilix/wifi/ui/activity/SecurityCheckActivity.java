/*
 * Runs a security check on the Wi-Fi network passed in the "wifi" extra and shows its progress as
 * a list. There is one CheckItem per string of the security_check_items array, each starting at
 * status 3 and shown through the adapter. A CheckRunnable, started on create or on retry, drives
 * the check. The package-visible markItem methods set item statuses, and showResult swaps the
 * checking view for a secured or unsecured verdict.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.core.data.model.CheckItem;
import com.selrilix.wifi.core.data.model.WifiApInfo;
import com.selrilix.wifi.ui.adapter.CheckItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecurityCheckActivity extends AnalyticsActivity implements View.OnClickListener {

	LinearLayout checkingLayout = null;
	RelativeLayout resultLayout = null;
	private ImageView statusIcon = null;
	private TextView statusText = null;
	private Button retryButton = null;
	private ListView listView = null;
	/**
	 * Indexed 0 to 5 by the markItem methods, so the string array must hold at least six entries.
	 */
	List<CheckItem> checkItems = null;
	CheckItemAdapter itemAdapter = null;

	private RelativeLayout backLayout = null;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper.
	 */
	Handler handler = new CheckHandler(this);
	
	

	/**
	 * Must be present before markItem3 or markItem5 runs, as both read it.
	 */
	WifiApInfo wifiInfo = null;
	
	
	private void loadWifiInfo() {
		wifiInfo = (WifiApInfo)getIntent().getSerializableExtra("wifi");
	}

	final void showResult(boolean isSecured) {
		checkingLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);

		if (isSecured) {
			statusIcon.setImageResource(R.drawable.security_check_ok);
			statusText.setText(getString(R.string.security_check_ok));
		} else {
			statusIcon.setImageResource(R.drawable.security_check_bad);
			statusText.setText(getString(R.string.security_check_bad));
		}
	}

	/**
	 * Has to run before bindViews, which hands this list to the adapter.
	 */
	private void initCheckItems() {
		checkItems = new ArrayList<CheckItem>();
		String[] checkItemStrs = getResources().getStringArray(R.array.security_check_items);
		for (int i = 0; i < checkItemStrs.length; ++i) {
			CheckItem item = new CheckItem();
			item.name = checkItemStrs[i];
			// status 3: not yet checked
			item.status = 3;
			checkItems.add(item);
		}
	}

	private void bindViews() {
		checkingLayout = (LinearLayout) findViewById(R.id.checking_layout);
		resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
		statusIcon = (ImageView) findViewById(R.id.security_bg);
		statusText = (TextView) findViewById(R.id.security_status);
		listView = (ListView) findViewById(R.id.check_item_list);
		retryButton = (Button) findViewById(R.id.retry_button);
		retryButton.setOnClickListener(this);
		itemAdapter = new CheckItemAdapter(this, checkItems);
		listView.setAdapter(itemAdapter);
		
		
		backLayout = (RelativeLayout) findViewById(R.id.top_back);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Each call starts a fresh runnable.
	 */
	private void startCheck() {
		CheckRunnable runnable = new CheckRunnable(this);
		runnable.start();
	}
	
	
	// status 1 marks a passed item, 0 a failed one
	final void markItem0() {
		checkItems.get(0).status = 1;
	}
	
	final void markItem1() {
		checkItems.get(1).status = 1;
	}
	
	final void markItem2() {
		checkItems.get(2).status = 1;
	}
	
	/**
	 * Fails only an open network that is not authenticated: an open, authenticated network passes,
	 * and so does any secured one.
	 */
	final void markItem3() {
		if (wifiInfo.isOpen() && !wifiInfo.authenticated) {
			checkItems.get(3).status = 0;
		} else {
			checkItems.get(3).status = 1;
		}
	}
	
	final void markItem4() {
		checkItems.get(4).status = 1;
	}
	
	final void markItem5() {
		// Fails every open network regardless of authentication.
		if (wifiInfo.isOpen()) {
			checkItems.get(5).status  = 0;
		} else {
			checkItems.get(5).status  = 1;
		}
	}
	
	/**
	 * Returns each item to the unchecked status 3 and redraws the list before a new check.
	 */
	private void resetItems() {
		for (CheckItem item: checkItems) {
			item.status = 3;
		}
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.retry_button:
			resetItems();
			startCheck();
			break;
		}
	}
	
	/**
	 * The extra is read and the list built before the views bind, and the check starts last, once
	 * the adapter exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_check);
		
		loadWifiInfo();
		
		initCheckItems();
		bindViews();
		startCheck();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
