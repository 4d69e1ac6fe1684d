package com.pelrimex.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pelrimex.common.app.AppContext;

/**
 * 屏幕适配器（单例），创建Activity时初始化，默认情况下采用设计之初的尺寸480*800（宽：480，高：800）。
 * 
 * 
 */
public final class ScreenAdapter {
	private static final String LOG_TAG = "PelrimexAndroidCommon";

	private static WindowManager windowManager = null;
	private static ScreenAdapter instance = null;

	private ScreenAdapter() {
	}

	private ScreenAdapter(Activity act) {
		initMetrics(act);
	}

	private int width = 0, height = 0;

	/**
	 * call this method after you call the <code>ScreenAdapter.getInstance(Activity act)</code> at least once. else the current context is used, or null is returned if there is none.
	 * 
	 * @return
	 */
	public static ScreenAdapter getInstance() {
		// Later calls re-read the display metrics, so the sizes follow the current orientation.
		if (instance != null) {
			instance.initMetrics(null);
		} else {
			if (AppContext.context != null) {
				instance = new ScreenAdapter(AppContext.context);
			} else
				Log.e(LOG_TAG, "屏幕适配器未能初始化，找不到可用的活动页面！您需要首先调用getInstance(Activity)方法！");
		}
		return instance;
	}

	/**
	 * you must invoke this method at least once.
	 * 
	 * @param act
	 * @return
	 */
	public static ScreenAdapter getInstance(Activity act) {
		// Only the first activity passed in is used. Later calls return the existing instance
		// without refreshing it.
		if (instance == null) {
			instance = new ScreenAdapter(act);
		}
		return instance;
	}

	private void initMetrics(Activity act) {
		DisplayMetrics metrics = new DisplayMetrics();

		// The WindowManager is taken once from the first activity and kept for all later
		// refreshes.
		if (windowManager == null && act != null)
			windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		if (windowManager == null) {
			Log.e(LOG_TAG, "无法初始化屏幕适配器，无法获取系统的：WindowManager。请确认已经由getInstance(Activity act)方法初始化。");
		} else {
			// Width is 0 only before the first successful read, so the device info is logged once.
			boolean isFirstRun = width == 0;

			windowManager.getDefaultDisplay().getMetrics(metrics);

			width = metrics.widthPixels;
			height = metrics.heightPixels;

			// The shorter side is compared against the 480 base. For example, 720x1280 portrait
			// gives widthScale 1.5 and heightScale 1.6.
			if (width < height) {
				// Portrait
				AppContext.widthScale = width / 480.0f;
				AppContext.heightScale = height / 800.0f;
			} else {
				// Landscape
				AppContext.widthScale = width / 800.0f;
				AppContext.heightScale = height / 480.0f;
			}
			
			AppContext.density = metrics.density;
			
			if (isFirstRun) {
				Log.i(LOG_TAG, "Device density：" + metrics.density);
				Log.i(LOG_TAG, "Device width:" + metrics.widthPixels);
				Log.i(LOG_TAG, "Device height:" + metrics.heightPixels);
			}
		}

	}

	/**
	 * 按当前窗体的宽度缩放大小，如果计算值不大于0，则返回原值。如果没有初始化成功，则直接返回
	 * 
	 * @param x
	 * @return if no initializing completely, it will return the sourceSize.
	 */
	public int scaleWidth(int x) {
		// The float result is truncated, so 10 at a scale of 1.55 gives 15.
		return scaleWidth(Integer.valueOf(x)).intValue();
	}

	/**
	 * 按当前窗体的宽度缩放大小，如果计算值不大于0，则返回原值。如果没有初始化成功，则直接返回
	 * 
	 * @param x
	 * @return if no initializing completely, it will return the sourceSize.
	 */
	public Number scaleWidth(Number x) {
		Number result = x;
		// A negative scale leaves x unscaled. A result that is not positive falls back to x, so 0
		// and negative inputs come back unchanged.
		if (!(AppContext.widthScale < 0 || AppContext.heightScale < 0)) {
			result = x.floatValue() * AppContext.widthScale;
		}

		if (result.floatValue() > 0)
			return result;
		else
			return x;
	}

	/**
	 * Get current width.
	 * 
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 按当前窗体的高度缩放大小，如果计算值不大于0，则返回原值。如果没有初始化成功，则直接返回
	 * 
	 * @param x
	 * @return if no initializing completely, it will return the sourceSize.
	 */
	public int scaleHeight(int x) {
		return scaleHeight(Integer.valueOf(x)).intValue();
	}

	/**
	 * 按当前窗体的高度缩放大小，如果计算值不大于0，则返回原值。如果没有初始化成功，则直接返回
	 * 
	 * @param x
	 * @return if no initializing completely, it will return the sourceSize.
	 */
	public Number scaleHeight(Number x) {
		Number result = x;
		if (!(AppContext.widthScale < 0 || AppContext.heightScale < 0)) {
			result = x.floatValue() * AppContext.heightScale;
		}

		if (result.floatValue() > 0)
			return result;
		else
			return x;
	}

	/**
	 * Get current height.
	 * 
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 按当前窗体的高度缩放字体大小。如果没有初始化成功，则直接返回
	 * 
	 * @param x
	 * @return if no initializing completely, it will return the sourceSize.
	 */
	public Number scaleFont(Number x) {
		Number result = x;
		if (!(AppContext.widthScale <= 0 || AppContext.heightScale <= 0)) {

			// Adds an offset instead of multiplying. For example, 14 with heightScale 1.6 and
			// density 2 gives 14 + 8*0.6/2 = 16.4.
			result = x.floatValue() + 8.0f * (AppContext.heightScale - 1.0f) / AppContext.density;

		}
		return result;
	}

}
