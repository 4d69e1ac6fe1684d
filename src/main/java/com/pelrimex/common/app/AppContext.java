/*
 * Holds process-wide static state shared by pages and helpers: the current page, the last known
 * network state and the screen scale factors, each with a usable default before anything updates
 * it.
 */
package com.pelrimex.common.app;

import android.app.Activity;

/**
 * 应用程序的全局上下文。
 * <p>
 * 由AbstractBaseActivity在onCreate()和onResume()中更新；屏幕比例由ScreenAdapter计算。
 * </p>
 */
public final class AppContext
{
	/**
	 * 当前的Activity，没有Activity时为null。
	 */
	public static Activity context = null;

	/**
	 * 当前的网络状态，由ResourceHelper.updateNetworkState()更新。更新之前为None。
	 */
	public static NetworkState networkState = NetworkState.None;

	/**
	 * 屏幕宽度相对于设计尺寸(480*800)的比例，默认为1(不缩放)。
	 */
	public static float widthScale = 1.0f;

	/**
	 * 屏幕高度相对于设计尺寸(480*800)的比例，默认为1(不缩放)。
	 */
	public static float heightScale = 1.0f;

	/**
	 * 屏幕密度，默认为1。ScreenAdapter.scaleFont()用它作除数，所以不能为0。
	 */
	public static float density = 1.0f;

	private AppContext()
	{
	}
}
