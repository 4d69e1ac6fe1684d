package com.pelrimex.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * A static ActivityLauncher class.
 * It supply two types of <code>launch</code> style in order to make
 * developing easily. 
 * 
 */
public class ActivityLauncher {
	
	/**
	 * Launch a new activity.
	 * 
	 * @param preActivity previous activity.
	 * @param destActivityClass Intent that describe the Activity to start.
	 * @param preIsKill whether previous activity is kill or not.
	 * @param bundle any extras to pass to next activity.
	 * @param requestCode (optional)If requestCode >= 0, this code will be returned in onActivityResult() when the activity exits.
	 */
	public static void launch(Activity preActivity, Class<?> destActivityClass, boolean preIsKill, Bundle bundle, int... requestCode) {
		Intent intent = new Intent();
		
		intent.setClass(preActivity, destActivityClass);
		
		// A null bundle just means no extras are added.
		if (bundle != null)
			intent.putExtras(bundle);
		
		// When a request code is given, preIsKill is ignored and the caller is never finished, so
		// the result can still come back to it. Only the first request code is used, and it is
		// passed on even if it is negative.
		if (requestCode == null || requestCode.length == 0) {
			preActivity.startActivity(intent);
			// finish() runs after startActivity so the caller closes only once the next activity
			// has been requested.
			if (preIsKill)
				preActivity.finish();
		} else {
			preActivity.startActivityForResult(intent, requestCode[0]);
		}
	}
	
	/**
	 * Launch a new activity.
	 * 
	 * @param preActivity previous activity.
	 * @param destActivityClass Intent that describe the Activity to start.
	 * @param preIsKill whether previous activity is kill or not.
	 * @param requestCode (optional)If requestCode >= 0, this code will be returned in onActivityResult() when the activity exits.
	 */
	public static void launch(Activity preActivity, Class<?> destActivityClass, boolean preIsKill, int... requestCode) {
		Intent intent = new Intent();
		
		intent.setClass(preActivity, destActivityClass);
		
		// Same rule as the Bundle overload: with a request code the caller stays alive and
		// preIsKill has no effect.
		if (requestCode == null || requestCode.length == 0) {
			preActivity.startActivity(intent);
			if (preIsKill)
				preActivity.finish();
		} else {
			preActivity.startActivityForResult(intent, requestCode[0]);
		}
	}

}
