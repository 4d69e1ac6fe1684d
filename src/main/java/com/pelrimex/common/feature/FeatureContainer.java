package com.pelrimex.common.feature;

import android.view.ViewGroup;

/**
 * 独立功能的容器。
 *
 */
public class FeatureContainer
{
	/** 容器。 */
	private ViewGroup outerContainer = null;
	/** 内部内容的显示容器。 */
	private ViewGroup innerContainer = null;

	/**
	 * 获得功能点的容器。
	 *
	 * @return 功能点的外部容器。
	 */
	public ViewGroup getOuterContainer()
	{
		// Both containers are null until they are set.
		return outerContainer;
	}

	/**
	 * 设置功能点的容器。
	 *
	 * @param outerContainer 功能点的外部容器。
	 */
	public void setOuterContainer(ViewGroup outerContainer)
	{
		this.outerContainer = outerContainer;
	}

	/**
	 * 获得内部内容的显示容器。
	 * @return 内部内容的显示容器。
	 */
	public ViewGroup getInnerContainer()
	{
		return innerContainer;
	}

	/**
	 * 设置内部内容的显示容器。
	 * @param container 内部内容的显示容器。
	 */
	public void setInnerContainer(ViewGroup container)
	{
		innerContainer = container;
	}
}
