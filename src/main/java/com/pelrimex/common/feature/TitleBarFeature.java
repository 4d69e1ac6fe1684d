/*
 * Adds the app's shared title bar to an activity (feature id 224, priority 100). In onCreate it
 * asks for a window without the platform title, inflates the title layout by resource name, and
 * looks up its inner container, title text and two buttons. It styles them only when all of them
 * are found. The left button goes back and the right one opens the about dialog. setTitle writes
 * into the title view once it exists. getContainer hands the outer and inner layouts to the host,
 * or null when they weren't found.
 */
package com.pelrimex.common.feature;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.util.ScreenAdapter;

/**
 * 应用程序中的通用标题栏功能点。
 * 
 */
public class TitleBarFeature extends BaseFeature
{
	/**
	 * 标题的容器。
	 */
	private LinearLayout outerContainer = null;
	/**
	 * 标题栏的内部容器。
	 */
	private LinearLayout innerContainer = null;
	/** 标题栏Title的容器。 */
	private TextView titleView = null;
	private LinearLayout leftContainer = null;
	private Button leftButton = null;
	private LinearLayout rightContainer = null;
	private Button rightButton = null;
	private LinearLayout bottomContainer = null;

	/**
	 * 应用程序中的通用标题栏功能点。
	 * 
	 * @param host
	 *            包含有该功能的Activity。
	 */
	public TitleBarFeature(AbstractBaseActivity host)
	{
		super(host);
	}

	/**
	 * 初始化Title上的控件。
	 * 
	 * @return 是否成功初始化。
	 */
	private boolean initTitleViews()
	{
		// Each lookup returns false at the first failure, and fields set before it stay set. For
		// example, a missing title view still leaves both containers usable by getContainer, but
		// styleTitleBar is skipped.
		boolean isSuccessful = true;
		int titleRes = this.activity.getResourceId("layout.common_title");
		// getResourceId reports an unresolved resource name as -1, which is checked for every id
		// below.
		if (titleRes == -1)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法找到通用标题的布局文件ID：(layout.common_title)，不能初始化可能存在的组件。");
			return isSuccessful;
		}
		// inflateView may yield null, which is handled just after; the cast assumes the layout's
		// root is a LinearLayout.
		outerContainer = (LinearLayout) this.activity.inflateView(titleRes);
		if (outerContainer == null)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法根据布局文件创建通用标题的容器：(layout.common_title)");
			return isSuccessful;
		}
		// ---
		int innerContainerID = this.activity.getResourceId("R.id.commontitle_innerContainer");
		if (innerContainerID == -1)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法找到通用标题的内部容器ID：(R.id.commontitle_innerContainer)。");
			return isSuccessful;
		}
		// The lookups search the inflated title layout, not the activity's content view, so the
		// ids must be inside layout.common_title.
		this.innerContainer = (LinearLayout) outerContainer.findViewById(innerContainerID);
		if (this.innerContainer == null)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法根据通用标题的内部容器ID找到对应的控件：(R.id.commontitle_innerContainer)");
			return isSuccessful;
		}
		// ---
		int txtTitleID = this.activity.getResourceId("R.id.commontitle_txtTitle");
		if (txtTitleID == -1)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法找到通用标题的标题ID：(R.id.commontitle_txtTitle)。");
			return isSuccessful;
		}
		this.titleView = (TextView) outerContainer.findViewById(txtTitleID);
		if (this.titleView == null)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法根据通用标题的标题ID找到对应的控件：(R.id.commontitle_txtTitle)");
			return isSuccessful;
		}
		// ---
		int leftButtonID = this.activity.getResourceId("R.id.commontitle_btnLeftBaseButton");
		if (leftButtonID == -1)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法找到通用标题的左侧按钮ID：(R.id.commontitle_btnLeftBaseButton)。");
			return isSuccessful;
		}
		this.leftButton = (Button) outerContainer.findViewById(leftButtonID);
		if (this.leftButton == null)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法根据通用标题的左侧按钮ID找到对应的控件：(R.id.commontitle_btnLeftBaseButton)");
			return isSuccessful;
		}
		// ---
		int rightButtonID = this.activity.getResourceId("R.id.commontitle_btnRightBaseButton");
		if (rightButtonID == -1)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法找到通用标题的右侧按钮ID：(R.id.commontitle_btnRightBaseButton)。");
			return isSuccessful;
		}
		this.rightButton = (Button) outerContainer.findViewById(rightButtonID);
		if (this.rightButton == null)
		{
			isSuccessful = false;
			Log.d("PelrimexAndroidCommon", this.getClass().getSimpleName()
					+ " : 无法根据通用标题的右侧按钮ID找到对应的控件：(R.id.commontitle_btnRightBaseButton)");
			return isSuccessful;
		}
		// ---
		return isSuccessful;
	}

	/**
	 * 设置标题栏的样式。
	 */
	private void styleTitleBar()
	{
		// Five height units scaled to the screen are used as equal padding on all four sides of
		// the title text.
		int padding = ScreenAdapter.getInstance().scaleHeight(Float.valueOf(5)).intValue();
		this.titleView.setPadding(padding, padding, padding, padding);
		this.titleView.setTextColor(Color.WHITE);
		// The size is given in pixels because scaleFont already scales it to the screen.
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, //
				ScreenAdapter.getInstance().scaleFont(Float.valueOf(22)).floatValue());
		this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
		this.titleView.getPaint().setFakeBoldText(true);
		// The activity's title at creation time is shown; later changes arrive through setTitle.
		this.titleView.setText(this.activity.getTitle());
		this.titleView.setGravity(Gravity.CENTER);

		// ---
		this.leftButton.setTypeface(Typeface.DEFAULT_BOLD);
		this.leftButton.getPaint().setFakeBoldText(true);
		int backStrResID = this.activity.getResourceId("string.app_back_button_caption");
		// The fixed caption is used when string.app_back_button_caption can't be resolved.
		String backButtonText = "返回";
		if (backStrResID != -1)
			backButtonText = this.activity.getResources().getString(backStrResID);
		this.leftButton.setText(backButtonText);
		// Both click listeners get this feature, and through it its activity.
		this.leftButton.setOnClickListener(new BackClickListener(this));
		// ---
		this.rightButton.setTypeface(Typeface.DEFAULT_BOLD);
		this.rightButton.getPaint().setFakeBoldText(true);
		this.rightButton.setOnClickListener(new AboutClickListener(this));
		// ---
		for (Button item : new Button[] { this.leftButton, this.rightButton })
		{
			item.setTextColor(Color.WHITE);
			// Both buttons use a scaled size of 19 in pixels, smaller than the title's 22.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, //
					ScreenAdapter.getInstance().scaleFont(Float.valueOf(19)).floatValue());
		}
		// ---
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelrimex.common.feature.BaseFeature#getFeatureId()
	 */
	@Override
	public int getFeatureId()
	{
		return 224;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelrimex.common.feature.BaseFeature#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// Any exception here is ignored, so the bar is still built if the window title can no
			// longer be changed.
			this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch (Exception ex)
		{
		}
		// ---
		if (this.initTitleViews())
			this.styleTitleBar();

		// ---
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelrimex.common.feature.BaseFeature#setTitle(java.lang.CharSequence)
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		// titleView is null until initTitleViews reaches the title lookup, so earlier calls are
		// ignored.
		if (this.titleView != null)
			this.titleView.setText(title);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelrimex.common.feature.BaseFeature#getPriority()
	 */
	@Override
	public int getPriority()
	{
		// Overrides the -1 default returned by BaseFeature.
		return 100;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelrimex.common.feature.BaseFeature#getContainer()
	 */
	@Override
	public FeatureContainer getContainer()
	{
		FeatureContainer container = null;
		// Both containers are checked because initTitleViews can stop after setting only the outer
		// one.
		if (this.outerContainer == null)
		{
			Log.e("PelrimexAndroidCommon", "没有找到包含有通用标题功能的外部容器。请确认通用标题功能初始化正常。");
			return container;
		}
		if (this.innerContainer == null)
		{
			Log.e("PelrimexAndroidCommon", "没有找到通用标题功能的内部容器。请确认通用标题功能初始化正常。");
			return container;
		}
		// A new FeatureContainer is created on each call, wrapping the same two layouts.
		container = new FeatureContainer();
		container.setOuterContainer(this.outerContainer);
		container.setInnerContainer(this.innerContainer);
		return container;
	}
}
