/*
 * Builds each page from pluggable features. On create it asks the subclass for feature ids, has
 * FeatureFactory build them and sorts them by descending priority, then forwards lifecycle,
 * dialog, result, title and key callbacks to them in that order. Callbacks on the way in (create,
 * restore, post-create, start, restart, resume) run the superclass first and then the features;
 * pause, stop, destroy and finish run the features first and the superclass last. Key events and
 * dialog creation stop at the first feature that handles them, while the other callbacks reach
 * every feature. Content views are wrapped in the nested containers the features supply, and a
 * main-thread handler passes posted messages to all features.
 */
package com.pelrimex.common.activities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelrimex.common.app.AppContext;
import com.pelrimex.common.feature.BaseFeature;
import com.pelrimex.common.feature.FeatureContainer;
import com.pelrimex.common.feature.FeatureFactory;
import com.pelrimex.common.util.ResourceHelper;
import com.pelrimex.common.util.ScreenAdapter;

/**
 * 所有页面的基类。
 * <p>
 * 子类通过{@link #getFeatureIds()}声明需要的功能点(Feature)。功能点在{@link #onCreate(Bundle)}中由
 * {@link FeatureFactory}制造，按优先级(高的在前)排序，然后按这个顺序接收Activity的各个回调。
 * </p>
 * <p>
 * 提供容器的功能点(例如标题栏)会把页面内容包在自己的容器里：{@link #setContentView(View)}
 * 把内容放进最内层功能点的内部容器，最外层功能点的外部容器成为窗口的内容。
 * </p>
 */
@SuppressWarnings("deprecation")
public abstract class AbstractBaseActivity extends ActivityGroup
{
	private static final String LOG_TAG = "PelrimexAndroidCommon";

	/**
	 * 已安装的功能点，按优先级从高到低排列。
	 */
	private final List<BaseFeature> features = new ArrayList<BaseFeature>();

	/**
	 * 主线程上的消息处理者，把消息交给每个功能点。
	 */
	private final Handler handler = new FeatureHandler(this);

	/**
	 * 是否已经设置过页面内容。
	 */
	private boolean contentSet = false;

	/**
	 * 获得当前页面需要的功能点的标号，例如标题栏是224。子类重写这个方法来声明功能点。
	 *
	 * @return 功能点的标号。默认返回空数组。
	 */
	protected int[] getFeatureIds()
	{
		// An empty array installs no feature, so installFeatureContainers finds nothing and
		// setContentView falls through to the plain superclass behaviour.
		return new int[0];
	}

	/**
	 * 获得已经安装的功能点。
	 *
	 * @param featureId 功能点的标号。
	 * @return 对应的功能点，没有安装时返回null。
	 */
	public BaseFeature getFeature(int featureId)
	{
		// Linear scan in priority order: if two installed features report the same id, the one
		// sorted first (higher priority, or declared first at equal priority) is returned.
		for (BaseFeature feature : this.features)
			if (feature.getFeatureId() == featureId)
				return feature;
		return null;
	}

	/**
	 * 制造子类需要的功能点，并按优先级排序。
	 */
	private void createFeatures()
	{
		// Clearing first means the list holds only the features built from the current id array.
		this.features.clear();
		int[] ids = this.getFeatureIds();
		// A subclass returning null is treated like one returning no ids.
		if (ids == null)
			return;
		for (int id : ids)
		{
			// Ids the factory cannot build give null and are only logged, so an unknown id leaves
			// the page without that feature instead of failing; a duplicated id builds two
			// features.
			BaseFeature feature = FeatureFactory.getInstance().createFeature(id, this);
			if (feature == null)
				Log.w(LOG_TAG, this.getClass().getSimpleName() + " : 无法制造功能点：" + id);
			else
				this.features.add(feature);
		}
		// 排序是稳定的，优先级相同的功能点保持声明的顺序。
		Collections.sort(this.features, new PriorityComparator());
	}

	/**
	 * 更新全局上下文：当前Activity、网络状态和屏幕适配器。
	 */
	private void updateAppContext()
	{
		// Every page that is created or resumed becomes the current one; onDestroy clears it only
		// if no other page has replaced it since.
		AppContext.context = this;
		try
		{
			ResourceHelper.updateNetworkState(this);
		}
		catch (Exception ex)// 例如没有ACCESS_NETWORK_STATE权限。
		{
			Log.w(LOG_TAG, "无法更新网络状态。", ex);
		}
		// Called only for its effect on the shared screen adapter with this page; the returned
		// instance is not kept.
		ScreenAdapter.getInstance(this);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The context is updated and the features are built and created inside this call, before
		// the subclass body of onCreate runs, so getFeature() works as soon as the subclass has
		// called super.onCreate().
		super.onCreate(savedInstanceState);
		this.updateAppContext();
		this.createFeatures();
		// 功能点可能调用requestWindowFeature()，所以要在子类设置内容之前执行。
		for (BaseFeature feature : this.features)
			feature.onCreate(savedInstanceState);
	}

	/**
	 * The platform calls this only when the page is rebuilt from saved state, after onStart, so
	 * features get onRestoreState only in that case.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		for (BaseFeature feature : this.features)
			feature.onRestoreState(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		// 子类没有设置内容时，仍然显示功能点的容器(例如只有Tab的页面)。
		if (!this.contentSet)
			this.installFeatureContainers();
		// Containers are installed before super.onPostCreate, so the window has its content by the
		// time the features get onPostCreate.
		super.onPostCreate(savedInstanceState);
		for (BaseFeature feature : this.features)
			feature.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		for (BaseFeature feature : this.features)
			feature.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		for (BaseFeature feature : this.features)
			feature.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes the shared context each time the page comes to the front, so after returning
		// from another page the context and network state refer to this one again.
		this.updateAppContext();
		for (BaseFeature feature : this.features)
			feature.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		for (BaseFeature feature : this.features)
			feature.onSaveState(outState);
	}

	@Override
	protected void onPause()
	{
		// Features pause before the superclass, the reverse of the order used on the way in.
		for (BaseFeature feature : this.features)
			feature.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		for (BaseFeature feature : this.features)
			feature.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		for (BaseFeature feature : this.features)
			feature.onDestroy();
		// 页面销毁后不再处理任何消息。
		this.handler.removeCallbacksAndMessages(null);
		// Another page may already have been resumed and taken the shared context; it is only
		// cleared while it still points here.
		if (AppContext.context == this)
			AppContext.context = null;
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish()
	{
		// Features hear of finish before the superclass call; exitApp reaches them through this
		// path as well.
		for (BaseFeature feature : this.features)
			feature.onFinish();
		super.finish();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// 第一个创建了对话框的功能点生效。
		for (BaseFeature feature : this.features)
		{
			Dialog dialog = feature.createDialog(id);
			if (dialog != null)
				return dialog;
		}
		// When no feature returns a dialog, the platform default applies.
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Every feature is asked to prepare the dialog, not only the one that created it.
		super.onPrepareDialog(id, dialog);
		for (BaseFeature feature : this.features)
			feature.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		for (BaseFeature feature : this.features)
			feature.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color)
	{
		super.onTitleChanged(title, color);
		// Every feature receives the new title, whichever of them shows it.
		for (BaseFeature feature : this.features)
			feature.setTitle(title);
	}

	// ---按键事件：第一个处理了事件的功能点生效，都没有处理时交给系统。

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		for (BaseFeature feature : this.features)
			if (feature.handleKeyDown(keyCode, event))
				return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		for (BaseFeature feature : this.features)
			if (feature.handleKeyUp(keyCode, event))
				return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		for (BaseFeature feature : this.features)
			if (feature.handleKeyLongPress(keyCode, event))
				return true;
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		// The feature hook takes the repeat count before the key code, while the superclass call
		// takes the key code first.
		for (BaseFeature feature : this.features)
			if (feature.handleKeyCombo(repeatCount, keyCode, event))
				return true;
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	// ---页面内容。

	@Override
	public void setContentView(int layoutResID)
	{
		// The containers are rebuilt on each call, then the layout is inflated straight into the
		// innermost container, replacing whatever content was there.
		ViewGroup inner = this.installFeatureContainers();
		if (inner == null)
			super.setContentView(layoutResID);
		else
		{
			inner.removeAllViews();
			this.getLayoutInflater().inflate(layoutResID, inner, true);
		}
		// Marks the content as set so onPostCreate does not install the containers a second time.
		this.contentSet = true;
	}

	@Override
	public void setContentView(View view)
	{
		// Defaults to filling the container in both directions.
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		ViewGroup inner = this.installFeatureContainers();
		if (inner == null)
			super.setContentView(view, params);
		else
		{
			inner.removeAllViews();
			// The view may already sit in another parent, such as an earlier inner container;
			// addView throws for a view that still has a parent.
			detachFromParent(view);
			inner.addView(view, params);
		}
		this.contentSet = true;
	}

	/**
	 * 把功能点的容器按优先级由外到内嵌套起来，最外层的外部容器成为窗口的内容。
	 *
	 * @return 最内层的内部容器，页面内容要放在这里。没有功能点提供容器时返回null。
	 */
	private ViewGroup installFeatureContainers()
	{
		// Walks the features from highest priority down: the first with both containers becomes
		// the window content, each later one goes into the previous inner container, and the last
		// inner container is returned. Example: if feature A sorts before feature B, the result is
		// window, A outer, A inner, B outer, B inner, and the page content goes into B inner.
		ViewGroup inner = null;
		for (BaseFeature feature : this.features)
		{
			FeatureContainer container = feature.getContainer();
			// A feature is skipped unless both of its containers exist, so a half-built container
			// never joins the chain.
			if (container == null || container.getOuterContainer() == null
					|| container.getInnerContainer() == null)
				continue;
			ViewGroup outer = container.getOuterContainer();
			// Detaching first lets this method run repeatedly, for example once per setContentView
			// call, without adding a view that still has a parent.
			detachFromParent(outer);
			if (inner == null)
				super.setContentView(outer);
			else
			{
				// Clears the previous inner container so that only the next layer, not older
				// content, sits inside it.
				inner.removeAllViews();
				inner.addView(outer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			inner = container.getInnerContainer();
		}
		return inner;
	}

	/**
	 * 把控件从它原来的父容器中移除，以便重新添加。
	 */
	private static void detachFromParent(View view)
	{
		// Only a ViewGroup parent can remove the view; any other parent, or none, leaves it as it
		// is.
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(view);
	}

	// ---功能点使用的辅助方法。

	/**
	 * 根据名称查找当前应用的资源ID，例如"layout.main"或"R.id.title"。
	 *
	 * @param name 资源名称。
	 * @return 资源ID，找不到时返回-1。
	 */
	public int getResourceId(String name)
	{
		return ResourceHelper.getResourceId(name, this.getPackageName());
	}

	/**
	 * 根据布局文件创建控件(没有父容器)。
	 *
	 * @param layoutId 布局文件的ID。
	 * @return 创建的控件，失败时返回null。
	 */
	public View inflateView(int layoutId)
	{
		try
		{
			// With a null root the inflated view has no parent layout params; any failure, such as
			// an unknown id, is logged and turned into null.
			return LayoutInflater.from(this).inflate(layoutId, null);
		}
		catch (Exception ex)
		{
			Log.e(LOG_TAG, "无法根据布局文件创建控件：" + layoutId, ex);
			return null;
		}
	}

	/**
	 * 发送空消息，由各个功能点的handleMessage()在主线程上处理。可以在任何线程调用。
	 *
	 * @param what 消息的标号。
	 */
	public void sendEmptyMessage(int what)
	{
		// The handler runs on the main looper, so the message reaches the features on the main
		// thread whichever thread sends it.
		this.handler.sendEmptyMessage(what);
	}

	/**
	 * 延迟发送空消息。
	 *
	 * @param what        消息的标号。
	 * @param delayMillis 延迟的毫秒数。
	 */
	public void sendEmptyMessageDelayed(int what, long delayMillis)
	{
		this.handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	/**
	 * 移除还没有处理的消息。
	 *
	 * @param what 消息的标号。
	 */
	public void removeMessages(int what)
	{
		this.handler.removeMessages(what);
	}

	/**
	 * 退出应用：结束当前页面。不会结束进程。
	 */
	public void exitApp()
	{
		this.finish();
	}

	/**
	 * 获得Tab页面切换时使用的动画。
	 *
	 * @return 动画的资源ID。
	 */
	public int getSwitchAnimationId()
	{
		return android.R.anim.fade_in;
	}

	/**
	 * 把消息交给每个功能点的消息处理者。
	 */
	private static final class FeatureHandler extends Handler
	{
		final AbstractBaseActivity owner;

		FeatureHandler(AbstractBaseActivity owner)
		{
			// Bound to the main looper explicitly, not to whichever thread constructs it.
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg)
		{
			// There is no routing by what: each feature receives every message, and onDestroy
			// clears the queue so none arrive afterwards.
			for (BaseFeature feature : this.owner.features)
				feature.handleMessage(msg);
		}
	}

	/**
	 * 按优先级从高到低排列功能点。
	 */
	private static final class PriorityComparator implements Comparator<BaseFeature>
	{
		@Override
		public int compare(BaseFeature left, BaseFeature right)
		{
			// The arguments are swapped so higher priority sorts first: priorities 3 (left) and 7
			// (right) give Integer.compare(7, 3) = 1, which places 7 before 3.
			return Integer.compare(right.getPriority(), left.getPriority());
		}
	}
}
