/*
 * Turns a resource name such as "R.layout.main" into its int value by reflection over a package's
 * R class and its nested classes, and records network availability in AppContext.networkState.
 * getResourceId logs and returns -1 on every failure instead of throwing.
 */
package com.pelrimex.common.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelrimex.common.app.AppContext;
import com.pelrimex.common.app.NetworkState;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 资源辅助类，可以根据资源ID来查找Resource类得到资源的整型值。
 * 
 * 
 */
public class ResourceHelper {

	private static final String LOG_TAG = "PelrimexAndroidCommon";

	/**
	 * 根据资源ID来查找Resource类得到资源的整型值,例如R.layout.main的返回值。可以从类似这样的类中查找资源：
	 * 
	 * <pre>
	 * public class R {
	 * 		public static final class Layout {
	 * 			public static final int test = 1;
	 * 		}
	 * }
	 * </pre>
	 * 
	 * 如果出错会打印相应的日志，并且返回-1，以便能及时发现资源ID返回错误。
	 * 
	 * @param resourceId 资源ID，例如R.layout.main，则<code>resourceId</code>传入"layout.main"或"R.layout.main"均可；只传入名称时从R.id中查找。
	 * @param packagePath 包名，将从该包的R类中查找资源。
	 * @return 整型适应资源id。
	 */
	public static int getResourceId(String resourceId, String packagePath) {
		int result = -1;

		if (resourceId != null && resourceId.trim().length() != 0) {
			Class<?> rClass = null;

			String rTypeName = null, rFieldName = null;

			// Splits at the last dot. For "R.layout.main" this gives field "main" and type
			// "R.layout", which the next step trims to "layout". For a bare "main" there is no
			// dot, the type is null and the search falls back to the "id" class.
			int lastDotIndex = resourceId.lastIndexOf('.');

			rFieldName = lastDotIndex > 0 ? resourceId.substring(lastDotIndex + 1) : resourceId;

			rTypeName = lastDotIndex > 0 ? resourceId.substring(0, lastDotIndex) : null;

			// 例如R.layout，这里去掉第一个点及其之前的部分。
			rTypeName = rTypeName != null && rTypeName.indexOf('.') > 0 ? rTypeName.substring(rTypeName.indexOf('.') + 1) : rTypeName;

			try {
				// packagePath must name the package that holds the generated R class, such as
				// "com.example.app".
				rClass = Class.forName(packagePath + ".R");
			} catch (ClassNotFoundException e) {
				Log.e(LOG_TAG, "找不到资源类" + packagePath + ".R", e);
				return result;
			}

			// Nested class names are matched case-insensitively. If none matches, rClass is still
			// the outer R class, so the field search then runs on R itself.
			if (rTypeName != null) {
				// 找到所要找的类型的内部类
				for (Class<?> type : rClass.getDeclaredClasses()) {
					if (type.getSimpleName().equalsIgnoreCase(rTypeName)) {
						rClass = type;
						break;
					}
				}
			} else {
				// 找到所要找的类型的内部类
				for (Class<?> type : rClass.getDeclaredClasses()) {
					if (type.getSimpleName().equalsIgnoreCase("id")) {
						rClass = type;
						break;
					}
				}
			}

			if (rClass != null) {
				Field[] fields = rClass.getDeclaredFields();
				boolean found = false;
				for (Field field : fields) {
					// Only public static final with no other modifier: a field with any extra
					// modifier is skipped.
					if (field.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL))
						if (field.getName().equals(rFieldName)) {
							found = true;
							try {
								// The field is static, so the object passed to getInt is ignored.
								result = field.getInt(rClass);
							} catch (Exception e) {
								Log.w(LOG_TAG, "无法获取资源的具体值：" + field.getName());
							}
							break;
						}
				}
				if (!found) {
					Log.w(LOG_TAG, "无法获取资源：" + resourceId);
				}

			} else {
				Log.e(LOG_TAG, "没有找到包含了\"" + resourceId + "\"的合适的资源类，请重新指定！");
			}
		} else {
			Log.w(LOG_TAG, "资源ID为空，无法查找资源！");
		}
		// Still -1 when the name is empty, R is missing, no field matches or its value can't be
		// read.
		return result;
	}


	/**
	 * 更新当前的网络状态
	 * @param activity 
	 */
	public static void updateNetworkState(Activity activity) {
		// Requires a non-null activity to reach the connectivity service.
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A null active network, for example in airplane mode, counts as None.
		if (networkInfo != null && networkInfo.isAvailable()) {
			AppContext.networkState = NetworkState.Ok;
		} else {
			AppContext.networkState = NetworkState.None;
		}
	}
}
