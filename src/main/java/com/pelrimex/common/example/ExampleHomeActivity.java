package com.pelrimex.common.example;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.components.TabItemInfo;
import com.pelrimex.common.feature.TabHostFeature;

/**
 * Example of the library: a home page with the title bar and two tabs, one shown inside the page,
 * open at start, and one opened as a page of its own.
 */
public class ExampleHomeActivity extends AbstractBaseActivity
{
	@Override
	protected int[] getFeatureIds()
	{
		// Title bar (224) and tabs (228). The feature of higher priority becomes the outer
		// container.
		return new int[] { 224, 228 };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Pelrimex");
		TextView text = new TextView(this);
		text.setText("选择一个Tab");
		setContentView(text);
		// Valid only after super.onCreate has created the features. The cast holds because 228 is
		// the TabHostFeature.
		TabHostFeature tabs = (TabHostFeature) getFeature(228);
		TabItemInfo home = new TabItemInfo(ExampleTabActivity.class);
		home.setExtras(ExampleTabActivity.extras("首页"));
		TabItemInfo more = new TabItemInfo(ExampleTabActivity.class, true, false);
		more.setExtras(ExampleTabActivity.extras("更多"));
		// Clicking the first tab opens it at start. It is added first, so it sits at the left.
		tabs.addTab("首页", home).performClick();
		tabs.addTab("更多", more);
	}
}
