package com.pelrimex.common.example;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrimex.common.activities.FlashBaseActivity;
import com.pelrimex.common.util.PreferenceHelper;

/**
 * Example of the library: a flash page that initializes, then opens the home page.
 */
public class ExampleFlashActivity extends FlashBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Pelrimex");
		setContentView(text);
	}

	/**
	 * Counts the starts of the example.
	 */
	@Override
	protected void onInitialize()
	{
		// Runs on a background thread. A missing key reads as 0, so the first start stores 1.
		PreferenceHelper.putLong2("example.starts", PreferenceHelper.getLong2("example.starts", 0) + 1);
	}

	@Override
	public Class<?> getNextActivity()
	{
		// The flash page moves here once it has been shown long enough and initialization is done.
		return ExampleHomeActivity.class;
	}
}
