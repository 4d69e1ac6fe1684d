package com.pelrimex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrimex.common.app.AppContext;

import java.io.File;

/**
 * A static helper class of preference saver
 * 
 */
public class PreferenceHelper {

	private static final String LOG_TAG = "PelrimexAndroidCommon";

	/**
	 * static SharedPreferences
	 */
	private static SharedPreferences preferences = null;

	/**
	 * cached file name.
	 */
	private static String cachedName = null;

	/**
	 * cached file
	 */
	private static File cacheFile = null;

	/**
	 * database object
	 */
	private static SQLiteDatabase database = null;

	/**
	 * lock object
	 */
	private static Object lock = new Object();

	/**
	 * Get preference object.
	 * 
	 * @return
	 */
	private static SharedPreferences getPreferences() {
		// The instance is cached once a context exists. Until then every call returns null.
		if (preferences == null) {
			// 如果没有上下文直接返回null
			if (AppContext.context == null)
				return null;
			// All keys share the single private file "PelrimexCommonPreferences".
			preferences = AppContext.context.getSharedPreferences("PelrimexCommonPreferences", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/**
	 * put a long value into preference with the specified <code>key</code>.
	 * 
	 * @param key
	 *            the name of the preference to modify.
	 * @param value
	 *            the new value for the preference.
	 */
	public static void putLong2(String key, long value) {
		try {
			// If there is no context, getPreferences() returns null and the resulting
			// NullPointerException is caught and logged, so the value is silently not saved.
			// commit() writes synchronously on the calling thread.
			getPreferences().edit().putLong(key, value).commit();
		} catch (Exception e) {
			Log.e(LOG_TAG, "保存偏好设置时出错！", e);
		}
	}

	/**
	 * get long value from preference with the specified <code>key</code>.
	 * 
	 * @param key
	 *            the name of the preference to retrieve.
	 * @param defaultValue
	 *            value to return if this preference does not exist.
	 * @return if this preference does not exist, return the defaultValue.
	 * 
	 */
	public static long getLong2(String key, long defaultValue) {
		long result = defaultValue;
		try {
			// With no context the same exception path returns defaultValue.
			result = getPreferences().getLong(key, defaultValue);
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取偏好设置时出错！", e);
		}
		return result;
	}

}
