/*
 * Opens files from the app's assets through the shared AppContext.context and reads a stream's
 * text as UTF-8. Neither method throws: each returns null on failure, so openAsset can feed
 * readText directly with one null check at the end.
 */
package com.pelrimex.common.util;

import android.util.Log;

import com.pelrimex.common.app.AppContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 程序自身资源文件的工具类
 * 
 */
public class AssetReader {

	private static final String LOG_TAG = "PelrimexAndroidCommon";

	/**
	 * 打开程序中assets目录下的文件，例如：<code>openAsset("common/test.txt")</code>，将会返回common/test.txt文件的输入流。如果出现任何问题，将返回null。
	 * 
	 * @param assetPath
	 * @return
	 */
	public static InputStream openAsset(String assetPath) {
		InputStream result = null;
		try {
			if (!ValueUtils.isEmpty(assetPath) && !ValueUtils.isEmpty(AppContext.context)) {
				// Stays null when the path is empty or there is no context, so a missing asset and
				// a missing context look the same to the caller.
				result = AppContext.context.getResources().getAssets().open(assetPath);
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 读取输入流中的的文本。如果出现任何错误情况（过程中错误和传入空的输入流），都将返回null。
	 * 
	 * @param ips
	 * @return
	 */
	public static String readText(InputStream ips) {
		StringBuffer result = new StringBuffer();

		try {
			BufferedReader fin = new BufferedReader(new InputStreamReader(ips, "UTF-8"));
			// Lines are appended without their line breaks, so a stream holding "a\nb" comes back
			// as "ab".
			String sIn = fin.readLine();

			while (sIn != null) {
				result.append(sIn);
				sIn = fin.readLine();
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取文件内容时出错！", e);
			// A null stream also ends here, because the reader constructor throws on null input.
			return null;
		}

		return result.toString();
	}
}
