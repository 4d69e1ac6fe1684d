/*
 * Sends taps on the title bar's left button to the owning activity's onBackPressed(), so they take
 * the same path as a back press.
 */
package com.pelrimex.common.feature;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener
{
	final TitleBarFeature owner;

	BackClickListener(TitleBarFeature titleBar)
	{
		super();
		this.owner = titleBar;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		owner.activity.onBackPressed();
	}

}
