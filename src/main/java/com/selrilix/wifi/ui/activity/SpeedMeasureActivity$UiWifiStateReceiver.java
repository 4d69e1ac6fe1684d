package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Closes the speed screen when the supplicant reports DISCONNECTED or Wi-Fi is disabled. Other
 * states are only logged or ignored.
 */
public class SpeedMeasureActivity$UiWifiStateReceiver extends BroadcastReceiver {
	private String tag = "SpeedMeasureActivity";
	private Context context = null;
	final SpeedMeasureActivity activity;
	public SpeedMeasureActivity$UiWifiStateReceiver(SpeedMeasureActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		String action = intent.getAction();
		if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)){
			SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			// COMPLETED is matched and deliberately left empty, so a reconnect leaves the page
			// open.
			if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
				// connected: nothing to do
			} else if (SupplicantState.isValidState(state) && state == SupplicantState.DISCONNECTED) {
				Log.i(tag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
				activity.finish();
			}
		}else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
			// A missing extra reads as 0. That is neither ENABLED nor DISABLED, so it is ignored.
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_ENABLED:
				Log.i(tag, "WIFI_STATE_ENABLED");
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				Log.i(tag, "WIFI_STATE_DISABLED");
				// Finishing triggers onDestroy, which stops measuring and unregisters this
				// receiver.
				activity.finish();
				break;
			default:
				break;
			}
		}
	}
}
