/*
 * Offers a bottom popup of actions for the current Wi-Fi connection once the base web page reports
 * ready. The actions are help, disconnect, showing the router and phone MAC addresses with a copy
 * option, and cancel. Each button goes through onClick, which also dismisses the popup. A nested
 * receiver is registered in onCreate and unregistered in onDestroy. It closes the activity when
 * the supplicant reports DISCONNECTED or Wi-Fi becomes disabled.
 */
package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.CapabilityParser;
import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.controller.WifiController;
import com.selrilix.wifi.util.DialogUtils;
import com.selrilix.wifi.util.FactoryWifiChecker;
import com.selrilix.wifi.widget.HelpDialog;

public class FactoryWifiActivity extends BaseWebPageActivity implements View.OnClickListener {
	/**
	 * Bound in onCreate and made visible by every showPopup call, so showPopup must not run before
	 * onCreate.
	 */
	RelativeLayout maskLayout = null;
	
	
	/**
	 * Created on the first showPopup and reused by later ones; onDestroy dismisses and clears it.
	 */
	private PopupWindow popupWindow = null;
	
	private String statusText = "";
	private String statusTextBackup = "";


	/**
	 * Registered from onCreate to onDestroy, then set to null after unregistering so it is
	 * unregistered once.
	 */
	private FactoryWifiStateReceiver stateReceiver = null;
	
	private void bindButtons(View popupView) {
		Button buttonHelp = (Button) popupView.findViewById(R.id.button_help);
		Button buttonDisconnect = (Button) popupView.findViewById(R.id.button_disconnect);
		Button buttonMac = (Button) popupView.findViewById(R.id.button_mac);
		Button buttonCancel = (Button) popupView.findViewById(R.id.button_cancel);
		buttonHelp.setOnClickListener(this);
		buttonDisconnect.setOnClickListener(this);
		buttonMac.setOnClickListener(this);
		buttonCancel.setOnClickListener(this);
	}

	private void bindViews() {
		maskLayout = (RelativeLayout) findViewById(R.id.mask);
	}
	
	/**
	 * Shows the mask, then the popup anchored to the parent view at the parent's width, offset
	 * downward by the parent's height.
	 */
	private void showPopup() {
		maskLayout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View popupView = layoutInflater.inflate(R.layout.popup_button, null);
		View parent = findViewById(R.id.parent);
		// The window and its width are fixed on the first call, with the width read from the
		// parent at that moment, after the page is ready.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, parent.getWidth(), LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setOnDismissListener(new DismissListener(this));
		// A background drawable together with outside-touchable lets a touch outside the window
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.FILL_HORIZONTAL, 0, parent.getHeight());
		bindButtons(popupView);
	}
	
	/**
	 * Does nothing when no popup has been created yet.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * The same text goes to the copy listener, so copying yields exactly what the dialog shows; an
	 * unknown address appears as an empty line.
	 */
	private void showMacDialog() {
		String macMsg = "路由器Mac:\n"
				+ "     " + getRouterMacUpper() + "\n"
				+ "手机Mac:\n"
				+ "     " + FactoryWifiChecker.formatMacAddress(getPhoneMac()); 
		
		DialogUtils.showTwoButtonDialog(this, macMsg, "", new CopyClickListener(this, macMsg), "取消", "复制");
	}

	private void showHelpDialog() {
		HelpDialog helpDialog = new HelpDialog(this);
		helpDialog.show();
	}
	private void disconnectWifi() {
		WifiController.getInstance().disconnectWifi();
	}
	 
	/**
	 * A null from the parser becomes an empty string, so getRouterMacUpper can call toUpperCase
	 * without a null check.
	 */
	private String getRouterMac() {
		String mac = CapabilityParser.getRouterMac(this);
		if (mac == null) {
			mac = "";
		}
		return mac;
	}
	
	private String getRouterMacUpper() {
		return getRouterMac().toUpperCase();
	}
	
	/**
	 * Returns an empty string instead of null before the address is formatted.
	 */
	private String getPhoneMac() {
		String mac = DeviceInfo.getMacAddress(this);
		if (mac == null) {
			mac = "";
		}
		return mac;
	}
 
	
	@Override
	public void onPageReady() {
		super.onPageReady();
		showPopup();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_help:
			dismissPopup();
			showHelpDialog();
			break;
		case R.id.button_disconnect:
			disconnectWifi();
			dismissPopup();
			Toast.makeText(FactoryWifiActivity.this, "已断开连接", Toast.LENGTH_SHORT).show();
			FactoryWifiActivity.this.finish();
			break;
		case R.id.button_mac:
			showMacDialog();
			dismissPopup();
			break;
		case R.id.button_cancel:
			dismissPopup();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bindViews();
		
		stateReceiver = new FactoryWifiStateReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(stateReceiver, filter);
		
		WifiApplication.pushToKeepOneActivityStack(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing here prevents a leaked-window error for a popup still showing at destroy
		// time.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		} 
	}

	/**
	 * Holds the activity it closes; for a receiver registered without a handler, onReceive runs on
	 * the main thread.
	 */
	public static class FactoryWifiStateReceiver extends BroadcastReceiver {

		private String tag = "ChargeActivity";
		private Context context = null;
		final FactoryWifiActivity activity;
		public FactoryWifiStateReceiver(FactoryWifiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			this.context = context;

			String action = intent.getAction();

			if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
				SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
				// COMPLETED is ignored and DISCONNECTED closes the activity; any other supplicant
				// state, such as scanning or associating, has no effect.
				if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
					// connected: nothing to do
				} else if (SupplicantState.isValidState(state) && state == SupplicantState.DISCONNECTED) {
					Logger.info(tag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
					activity.finish();
				}
			} else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				// A missing extra defaults to 0, which is WIFI_STATE_DISABLING, and falls to the
				// default branch; only DISABLED closes the activity.
				switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
				case WifiManager.WIFI_STATE_ENABLED:
					Logger.info(tag, "WIFI_STATE_ENABLED");
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					Logger.info(tag, "WIFI_STATE_DISABLED");
					activity.finish();
					break;
				default:
					break;
				}
			}
		}

	}
}
