/*
 * Handles clicks on a TabHostFeature's tab toggle buttons. Each button's TabItemInfo tag decides
 * what happens: an optional extra click listener runs first. A target marked independent is
 * launched through ActivityLauncher. Any other target is started through the host's
 * LocalActivityManager, and its window replaces the feature's content container. A tag without a
 * target class may finish the host activity instead.
 */
package com.pelrimex.common.feature;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ToggleButton;

import com.pelrimex.common.components.TabItemInfo;
import com.pelrimex.common.util.ActivityLauncher;

/**
 * Tab项目点击事件的监听者。
 * <p>
 * Tab项目被点击后由该类进行处理，进行页面的切换。
 * </p>
 */
class TabToggleListener implements OnClickListener
{
	final TabHostFeature host;
	/**
	 * Tab项目点击事件的监听者。
	 *
	 * @param tabHost
	 *            所属的Tab功能点。
	 */
	TabToggleListener(TabHostFeature tabHost)
	{
		super();
		this.host = tabHost;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// 检查View,有可能是Tab也有可能是用户自定义的按钮。
		if (!(v instanceof ToggleButton))
			return;
		// ToggleButton flips its own state before calling the listener; the next line flips it
		// back, so the click alone never unchecks a tab.
		ToggleButton btn = (ToggleButton) v;
		// 确保按下之后就处于按钮状态。
		btn.setChecked(!btn.isChecked());
		// The cast throws if the tag holds any object that is not a TabItemInfo.
		TabItemInfo tag = (TabItemInfo) btn.getTag();
		if (tag == null)
		{
			Log.w("PelrimexAndroidCommon", "按钮没有设置Tag，请确认按钮配置(页面跳转信息)正确!");
			return;
		}
		if (tag.getOnClickListener() != null)
			tag.getOnClickListener().onClick(v);
		Class<?> targetClass = tag.getTargetClass();
		if (targetClass != null)
		{
			// 准备调用ActivitySwitcher进行跳转。

			// 检查是否需要将原Activity销毁。
			if (tag.isIndependent())
			{
				// 检查是否需要传参数
				if (tag.getExtras() != null)
					ActivityLauncher.launch(this.host.activity, targetClass, tag.isFinishCurrent(), tag.getExtras());
				else
					ActivityLauncher.launch(this.host.activity, targetClass, tag.isFinishCurrent());
			}
			else
			// 目标是TabHost里面的虚拟Activity。
			{
				// CLEAR_TOP makes the embedded activity manager reuse an existing instance of the
				// target instead of stacking a new one.
				Intent intent = new Intent(this.host.activity, targetClass);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 检查是否需要传参数
				if (tag.getExtras() != null)
					intent.putExtras(tag.getExtras());
				LayoutAnimationController lac = new LayoutAnimationController(
						AnimationUtils.loadAnimation(this.host.activity, this.host.activity.getSwitchAnimationId()));
				// The animation is set before the old views are removed, so it applies to the new
				// window added below.
				this.host.contentContainer.setLayoutAnimation(lac);
				this.host.contentContainer.startLayoutAnimation();
				this.host.contentContainer.removeAllViews();
				// The target's simple class name is the LocalActivityManager id, so clicking the
				// same tab again addresses the same embedded activity.
				Window w = this.host.activity.getLocalActivityManager()
						.startActivity(targetClass.getSimpleName(), intent);
				this.host.contentContainer.addView(w.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				// The host records the clicked button as the current tab only on this embedded
				// path; independent launches leave it unchanged.
				this.host.setCurrentTab(btn);
			}

		}
		else
		// 退出应用。
		{
			// Without a target class, the host activity is finished only when the tag is both
			// independent and marked to finish the current page.
			if (tag.isIndependent() && tag.isFinishCurrent())
				this.host.activity.finish();
		}

	}

}
