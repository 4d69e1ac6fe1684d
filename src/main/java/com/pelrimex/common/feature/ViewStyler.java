package com.pelrimex.common.feature;

import android.view.ViewGroup;
import android.widget.Button;

/**
 * 控件的样式化者。<br />
 * Feature可以对页面上的一些控件进行样式化，即统一页面上一些控件的样式。此类是样式化者的抽象。
 * <p>
 * 此类的子类要结合自己的Feature，实现具体的样式化方法。
 * </p>
 */
public abstract class ViewStyler
{
	/**
	 * 样式化按钮。
	 * 
	 * @param button
	 *            当前样式的按钮。
	 */
	public abstract void styleButton(Button button);

	/**
	 * 样式化内容区的容器。
	 * 
	 * @param content
	 *            内容区的容器。
	 */
	public abstract void styleContainer(ViewGroup content);

	/**
	 * 样式化容器内部的容器。
	 * 
	 * @param innerContainer
	 *            内部容器。
	 */
	public abstract void styleInnerContainer(ViewGroup innerContainer);
}
