package com.pelrimex.common.activities;

/**
 * 启动时的闪屏页面的基类，使用Flash功能点(226)。
 * <p>
 * Flash功能点在后台线程中调用{@link #initialize()}，页面显示足够的时间并且初始化完成之后，
 * 跳转到{@link #getNextActivity()}返回的页面。
 * </p>
 */
public abstract class FlashBaseActivity extends AbstractBaseActivity
{
	/**
	 * 初始化操作是否已经完成。由后台线程设置，主线程读取。
	 */
	private volatile boolean initialized = false;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelrimex.common.activities.AbstractBaseActivity#getFeatureIds()
	 */
	@Override
	protected int[] getFeatureIds()
	{
		// Only the Flash feature. A subclass that overrides this must keep 226 for the flash
		// behaviour.
		return new int[] { 226 };
	}

	/**
	 * 执行初始化操作，完成之后{@link #isInitialized()}返回true。由Flash功能点在后台线程中调用。
	 * 如果{@link #onInitialize()}抛出异常，页面保持未初始化状态。
	 */
	public final void initialize()
	{
		this.onInitialize();
		// The volatile write comes after onInitialize returns, so the main thread sees its results
		// once it reads true.
		this.initialized = true;
	}

	/**
	 * 初始化操作是否已经完成。显示后退出的闪屏(类型2)不做初始化，总是返回true。
	 *
	 * @return 完成时返回true。
	 */
	public boolean isInitialized()
	{
		// A missing extra reads as 0, so only an explicit type 2 skips the wait.
		return this.initialized || this.getIntent().getIntExtra("adflash.params.int.type", 0) == 2;
	}

	/**
	 * 子类的初始化操作。在后台线程中执行，不能直接操作界面。
	 */
	protected abstract void onInitialize();

	/**
	 * 获得闪屏之后进入的页面。
	 *
	 * @return 下一个页面的类；返回null时退出应用。
	 */
	public abstract Class<?> getNextActivity();
}
