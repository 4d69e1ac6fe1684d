package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.selrilix.wifi.common.utils.Logger;

/**
 * Closes the owning activity when the supplicant reports DISCONNECTED or Wi-Fi is disabled. All
 * other states are ignored.
 */
public class FactoryWifiActivity$FactoryWifiStateReceiver extends BroadcastReceiver {
	
	private String tag = "ChargeActivity";
	private Context context = null;
	final FactoryWifiActivity activity;
	public FactoryWifiActivity$FactoryWifiStateReceiver(FactoryWifiActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		String action = intent.getAction();

		if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			// COMPLETED is matched on purpose and left empty, so reconnecting never closes the
			// page.
			if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
				// connected: nothing to do
			} else if (SupplicantState.isValidState(state) && state == SupplicantState.DISCONNECTED) {
				Logger.info(tag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
				activity.finish();
			}
		} else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			// A missing extra reads as 0. That matches neither handled case, so it falls to
			// default and is ignored.
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_ENABLED:
				Logger.info(tag, "WIFI_STATE_ENABLED");
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				Logger.info(tag, "WIFI_STATE_DISABLED");
				// Finishing leads to onDestroy, which unregisters this receiver.
				activity.finish();
				break;
			default:
				break;
			}
		}
	}
	
}
