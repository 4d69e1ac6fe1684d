/*
 * Builds a URL-encoded query string from a map and starts an HttpGetThread with the full URL, so
 * the request runs in the background and its failures never reach the caller.
 */
package com.pelrimex.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 统计上报封装类，提供sendRequest方法，可以上报一个Hash表
 *
 */
public class StatsReporter {

	private static String charset = "UTF-8";

	//默认参数
	private static final HashMap<String, String> defaultParams = new HashMap<String, String>();

	/**
	 * 通过GET方式上传统计数据，统计请求由线程负责，不影响主业务逻辑
	 * @param urlString
	 * @param params
	 */
	public static void sendRequest(String urlString, HashMap<String, String> params) {
		// A null or empty map sends nothing at all.
		if (params == null || params.isEmpty())
			return;

		String finalParamString = (urlString.indexOf("?") > 0 ? "&" : "?");
		for (String key : params.keySet())
		{
			// Entries with null values are skipped. Keys are added without encoding.
			if (params.get(key) != null) {
				try {
					finalParamString += key + "=" + URLEncoder.encode(params.get(key),"utf-8") + "&";
				} catch (UnsupportedEncodingException e) {
					finalParamString += key + "=" + URLEncoder.encode(params.get(key)) + "&";
				}
			}
		}

		final String url = urlString + finalParamString;

		HttpGetThread getThread = new HttpGetThread(url);
		getThread.start();
	}

}
