/*
 * A background thread that sends one GET to the given URL and reads the response body into a
 * scratch buffer. StatsReporter starts it so reporting runs off the caller's thread; any exception
 * is swallowed.
 */
package com.pelrimex.common.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求统计数据线程
 */
final class HttpGetThread extends Thread {
	final String url;

	HttpGetThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		setName("请求统计数据线程");
		try {
			// This setting is static and applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			URL finalUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) finalUrl.openConnection();
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] buffer = new byte[1024];
				// The bytes are discarded; only a 200 response is read and closed.
				while (is.read(buffer) != -1) {
					;
				}

				is.close();
				conn.disconnect();
			}
		} catch (Exception e) {

		}
	}
}
