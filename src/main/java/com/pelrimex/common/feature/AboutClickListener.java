/*
 * Shows the "about" dialog when the title bar's right button is tapped, using the owning
 * TitleBarFeature's activity for resources and layouts. Taps closer than 500 ms to the previous
 * one are ignored. The dialog body is the inflated common dialog layout, or a built-in centered
 * white text view when that layout can't be loaded. It gets a close button wired to
 * DismissDialogListener, and touching outside the dialog also closes it.
 */
package com.pelrimex.common.feature;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrimex.common.components.ViewStylerCreator;
import com.pelrimex.common.util.ScreenAdapter;

class AboutClickListener implements OnClickListener
{
	final TitleBarFeature owner;

	AboutClickListener(TitleBarFeature titleBar)
	{
		super();
		owner = titleBar;
		// Starting at -1 makes the first tap always pass the 500 ms check, because the current
		// time minus -1 is far larger than 500.
		this.lastClickTime = -1L;
	}

	/**
	 * 上一次点击"关于"按钮的时间。
	 */
	 long lastClickTime;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// 防止用户点击两次。
		if (System.currentTimeMillis() - this.lastClickTime < 500)
			return;
		// The time is stored before the dialog is built, so taps at 1000 ms and 1300 ms show only
		// one dialog.
		this.lastClickTime = System.currentTimeMillis();
		// ---
		ViewStylerCreator vsc = new ViewStylerCreator(owner.activity);
		vsc.setStyleContainer(true);
		vsc.setStyleButton(true);
		Builder builder = new Builder(owner.activity);
		builder.setIcon(owner.activity.getResourceId("drawable.common_title_btn_about_selector"));
		builder.setTitle("关于");
		LinearLayout content = null;
		// Any inflation failure is swallowed and leaves content null, which sends control to the
		// fallback below.
		try
		{
			content = (LinearLayout) owner.activity.inflateView(owner.activity.getResourceId("layout.common_dialog_content"));
		}
		catch (Exception ex)// 找不到布局时使用下面的默认内容。
		{
		}
		if (content == null)
		{
			content = new LinearLayout(owner.activity);
			content.setGravity(Gravity.CENTER);
			TextView txtMessage = new TextView(owner.activity);
			int strId = owner.activity.getResourceId("string.app_message_about");
			// getResourceId returns -1 when the name can't be resolved, and then the fixed message
			// is shown instead of the string resource.
			String text = strId != -1 ? owner.activity.getResources().//
					getString(strId) : //
					"无法找到layout.common_dialog_content或者string.app_message_about";
			txtMessage.setText(Html.fromHtml(text));
			txtMessage.setTextColor(Color.WHITE);
			txtMessage.setTextSize(ScreenAdapter.getInstance().scaleFont(Float.valueOf(19)).floatValue());
			content.addView(txtMessage);

		}
		// Padding, orientation, gravity and minimum width apply to both the inflated and the
		// fallback content.
		int padding = ScreenAdapter.getInstance().scaleHeight(5);
		content.setPadding(padding, padding, padding, padding);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setMinimumWidth(ScreenAdapter.getInstance().scaleWidth(320));
		builder.setView(content);

		// ---设置按钮事件。
		builder.setPositiveButton("关闭", new DismissDialogListener(this));
		AlertDialog dlg = builder.show();
		dlg.setCanceledOnTouchOutside(true);
		// ---
		return;
	}
}
