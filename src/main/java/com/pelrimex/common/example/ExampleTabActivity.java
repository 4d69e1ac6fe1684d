package com.pelrimex.common.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Example of the library: the page of a tab, showing the text its tab hands it.
 */
public class ExampleTabActivity extends Activity
{
	/**
	 * The key must match the one read in onCreate.
	 */
	static Bundle extras(String text)
	{
		Bundle extras = new Bundle();
		extras.putString("text", text);
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Null when the page is started without this extra; the TextView then shows nothing.
		text.setText(getIntent().getStringExtra("text"));
		setContentView(text);
	}
}
