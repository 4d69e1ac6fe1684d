/*
 * Describes what a tab does when tapped: the page it leads to, whether that page opens on its own
 * or inside the tab host, whether the current page is finished, extras to pass and a listener to
 * run first. Only the target and the two flags are fixed at construction; extras and listener stay
 * null until set.
 */
package com.pelrimex.common.components;

import android.os.Bundle;
import android.view.View.OnClickListener;

/**
 * Tab项目的信息，作为Tab按钮的Tag。
 * <p>
 * 目标页面有两种：独立的页面(independent)用普通的方式跳转；否则目标页面作为虚拟Activity显示在TabHost的内容区中。
 * 没有目标页面时，独立并且要求结束当前页面的Tab项目会结束当前页面。
 * </p>
 */
public class TabItemInfo
{
	/** 点击Tab时进入的页面。 */
	private Class<?> targetClass = null;
	/** 目标页面是否是独立的页面(不显示在TabHost中)。 */
	private boolean independent = false;
	/** 跳转到独立页面时是否结束当前页面。 */
	private boolean finishCurrent = false;
	/** 传给目标页面的参数。 */
	private Bundle extras = null;
	/** 页面切换之前执行的点击事件。 */
	private OnClickListener onClickListener = null;

	/**
	 * 显示在TabHost内容区中的Tab项目信息。
	 *
	 * @param targetClass
	 *            目标页面。
	 */
	public TabItemInfo(Class<?> targetClass)
	{
		// Defaults mean the target is shown inside the tab host and the current page stays open.
		this(targetClass, false, false);
	}

	/**
	 * Tab项目信息。
	 *
	 * @param targetClass
	 *            目标页面。
	 * @param independent
	 *            目标页面是否是独立的页面。
	 * @param finishCurrent
	 *            跳转到独立页面时是否结束当前页面。
	 */
	public TabItemInfo(Class<?> targetClass, boolean independent, boolean finishCurrent)
	{
		super();
		this.targetClass = targetClass;
		this.independent = independent;
		this.finishCurrent = finishCurrent;
	}

	public Class<?> getTargetClass()
	{
		return targetClass;
	}

	public boolean isIndependent()
	{
		return independent;
	}

	public boolean isFinishCurrent()
	{
		return finishCurrent;
	}

	public Bundle getExtras()
	{
		return extras;
	}

	public void setExtras(Bundle extras)
	{
		this.extras = extras;
	}

	public OnClickListener getOnClickListener()
	{
		return onClickListener;
	}

	public void setOnClickListener(OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
	}
}
