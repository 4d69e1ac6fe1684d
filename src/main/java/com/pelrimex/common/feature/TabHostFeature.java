/*
 * Gives a page a tab layout. On create the feature builds a vertical layout: a content area that
 * takes all leftover space, with a bar of equal-width toggle buttons under it. getContainer hands
 * the content area out as the inner container, so the base page puts the page's own content there.
 * Tabs can only be added after the feature's onCreate has built the views; each button carries its
 * TabItemInfo as tag and a listener bound to this feature. setCurrentTab checks the given button
 * and unchecks every other toggle in the bar.
 */
package com.pelrimex.common.feature;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.components.TabItemInfo;

/**
 * Tab页面的功能点。
 * <p>
 * 页面分为内容区和底部的Tab栏。Tab栏中的每个Tab是一个ToggleButton，Tag是{@link TabItemInfo}，
 * 点击后由{@link TabToggleListener}切换页面。页面自己的内容显示在内容区中。
 * </p>
 */
public class TabHostFeature extends BaseFeature
{
	/**
	 * 外部容器：内容区在上，Tab栏在下。
	 */
	private LinearLayout outerContainer = null;
	/**
	 * 内容区，显示页面自己的内容或者Tab的虚拟Activity。
	 */
	ViewGroup contentContainer = null;
	/**
	 * Tab栏。
	 */
	private LinearLayout tabBar = null;

	/**
	 * Tab页面的功能点。
	 *
	 * @param host
	 *            包含有该功能的Activity。
	 */
	public TabHostFeature(AbstractBaseActivity host)
	{
		super(host);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.BaseFeature#getFeatureId()
	 */
	@Override
	public int getFeatureId()
	{
		// Must match the id FeatureFactory maps to TabHostFeature.
		return 228;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.BaseFeature#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.outerContainer = new LinearLayout(this.activity);
		this.outerContainer.setOrientation(LinearLayout.VERTICAL);
		// 内容区占满Tab栏以外的空间。
		this.contentContainer = new FrameLayout(this.activity);
		// A height of 0 is needed for the weight to hand out the space; the tab bar, added second,
		// therefore sits at the bottom.
		this.outerContainer.addView(this.contentContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		this.tabBar = new LinearLayout(this.activity);
		this.tabBar.setOrientation(LinearLayout.HORIZONTAL);
		this.outerContainer.addView(this.tabBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 添加一个Tab。必须在功能点的onCreate()之后(即Activity的super.onCreate()之后)调用。
	 *
	 * @param caption
	 *            Tab的标题。
	 * @param info
	 *            Tab项目的信息。
	 * @return Tab的按钮，调用它的performClick()可以打开这个Tab。
	 */
	public ToggleButton addTab(String caption, TabItemInfo info)
	{
		// Throws instead of adding to a missing bar, which is what happens when a subclass adds
		// tabs before calling super.onCreate().
		if (this.tabBar == null)
			throw new IllegalStateException("TabHostFeature还没有初始化，请在Activity的super.onCreate()之后添加Tab。");
		ToggleButton btn = new ToggleButton(this.activity);
		// ToggleButton显示的是textOn/textOff，setChecked()会刷新文字。
		btn.setTextOn(caption);
		btn.setTextOff(caption);
		btn.setChecked(false);
		btn.setTag(info);
		// Each button gets its own listener, all of them holding this feature.
		btn.setOnClickListener(new TabToggleListener(this));
		// Width 0 with weight 1 splits the bar evenly: three tabs each get a third.
		this.tabBar.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		return btn;
	}

	/**
	 * 选中一个Tab，其他的Tab取消选中。
	 *
	 * @param current
	 *            当前的Tab按钮。
	 */
	public void setCurrentTab(ToggleButton current)
	{
		if (this.tabBar == null)
			return;
		// Children that are not toggles are left alone; the check compares identity, so a button
		// from elsewhere unchecks every tab here.
		for (int i = 0; i < this.tabBar.getChildCount(); i++)
		{
			View child = this.tabBar.getChildAt(i);
			if (child instanceof ToggleButton)
				((ToggleButton) child).setChecked(child == current);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.BaseFeature#getContainer()
	 */
	@Override
	public FeatureContainer getContainer()
	{
		// Null until onCreate has built the views.
		if (this.outerContainer == null)
			return null;
		// A new wrapper on each call, around the same two views each time.
		FeatureContainer container = new FeatureContainer();
		container.setOuterContainer(this.outerContainer);
		container.setInnerContainer(this.contentContainer);
		return container;
	}
}
