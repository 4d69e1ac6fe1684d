package com.pelrimex.common.feature;

import android.os.Bundle;
import android.view.Window;

import com.pelrimex.common.activities.AbstractBaseActivity;

/**
 * 去掉窗口标题的功能点。
 *
 */
public class NoTitleFeature extends BaseFeature
{
	/**
	 * 去掉窗口标题的功能点。
	 *
	 * @param host
	 *            包含有该功能的Activity。
	 */
	public NoTitleFeature(AbstractBaseActivity host)
	{
		// Takes effect only because AbstractBaseActivity.onCreate runs feature onCreate before the
		// subclass sets its content.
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
		// Must match the id FeatureFactory maps to NoTitleFeature.
		return 225;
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
			// requestWindowFeature throws once content has been set; the title then stays.
			this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch (Exception ex)
		{
		}
	}
}
