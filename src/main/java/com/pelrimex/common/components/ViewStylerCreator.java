/*
 * Styles buttons and containers for one page, each kind behind its own switch that starts off, so
 * a new instance changes nothing until a setter turns it on. Sizes come from the shared screen
 * adapter, looked up on every call through the stored page, so text and padding follow the screen
 * scale. Styling a container also pads it, through the same method used for inner containers.
 */
package com.pelrimex.common.components;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrimex.common.feature.ViewStyler;
import com.pelrimex.common.util.ScreenAdapter;

/**
 * 通用的控件样式化者。
 * <p>
 * 打开相应的开关之后，按钮使用白色粗体、按屏幕缩放的文字，容器使用按屏幕缩放的边距和深色背景。
 * 开关关闭时对应的方法不做任何事情。
 * </p>
 */
public class ViewStylerCreator extends ViewStyler
{
	/** 容器的背景色。 */
	private static final int CONTAINER_BACKGROUND = 0xFF333333;

	/** 用来初始化屏幕适配器的Activity。 */
	private final Activity activity;
	/** 是否样式化按钮。 */
	private boolean styleButton = false;
	/** 是否样式化容器。 */
	private boolean styleContainer = false;

	/**
	 * 通用的控件样式化者。
	 *
	 * @param activity
	 *            控件所在的Activity。
	 */
	public ViewStylerCreator(Activity activity)
	{
		super();
		this.activity = activity;
	}

	public void setStyleButton(boolean styleButton)
	{
		this.styleButton = styleButton;
	}

	public void setStyleContainer(boolean styleContainer)
	{
		this.styleContainer = styleContainer;
	}

	/**
	 * 获得屏幕适配器，没有初始化时用当前的Activity初始化。
	 */
	private ScreenAdapter getScreenAdapter()
	{
		return ScreenAdapter.getInstance(this.activity);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.ViewStyler#styleButton(android.widget.Button)
	 */
	@Override
	public void styleButton(Button button)
	{
		// A null button or a closed switch makes the call a no-op rather than an error.
		if (!this.styleButton || button == null)
			return;
		button.setTextColor(Color.WHITE);
		button.setTypeface(Typeface.DEFAULT_BOLD);
		// Fake bold thickens the drawn strokes in addition to the bold typeface.
		button.getPaint().setFakeBoldText(true);
		// Same unit and base size as the title bar's buttons.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getScreenAdapter().scaleFont(Float.valueOf(19)).floatValue());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.ViewStyler#styleContainer(android.view.ViewGroup)
	 */
	@Override
	public void styleContainer(ViewGroup content)
	{
		if (!this.styleContainer || content == null)
			return;
		// The background goes on the outer content only; inner containers get padding alone.
		content.setBackgroundColor(CONTAINER_BACKGROUND);
		this.styleInnerContainer(content);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.feature.ViewStyler#styleInnerContainer(android.view.ViewGroup)
	 */
	@Override
	public void styleInnerContainer(ViewGroup innerContainer)
	{
		if (!this.styleContainer || innerContainer == null)
			return;
		// The same height-scaled value is used for all four sides, so the inset stays even
		// horizontally and vertically.
		int padding = this.getScreenAdapter().scaleHeight(5);
		innerContainer.setPadding(padding, padding, padding, padding);
	}
}
