/*
 * Runs the flash activity's initialize() off the main thread. It then clears the pending timer
 * messages and posts 192, so handleMessage checks at once whether it can move on. Failures are
 * only logged, so nothing is posted after a failure.
 */
package com.pelrimex.common.feature;

import android.util.Log;

class InitThread extends Thread
{
	final FlashFeature owner;

	InitThread(FlashFeature flashFeature)
	{
		super();
		this.owner = flashFeature;
	}

	public void run()
	{
		try
		{
			owner.getFlashActivity().initialize();
			owner.cancelPendingMessages();
			owner.activity.sendEmptyMessage(192);
		}
		catch (Exception e)
		{
			Log.e("PelrimexAndroidCommon", "FlashFeature::initialEvents, 异步初始化失败。", e);
		}
	}
}
