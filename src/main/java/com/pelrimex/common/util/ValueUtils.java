package com.pelrimex.common.util;

/**
 * 值的检查工具类。
 *
 */
public class ValueUtils {

	/**
	 * 检查值是否为空：null，或者长度为0、只包含空白字符的字符序列(CharSequence)。
	 * 其他对象只要不是null就不为空。
	 * 
	 * @param value 要检查的值。
	 * @return 为空时返回true。
	 */
	public static boolean isEmpty(Object value) {
		if (value == null)
			return true;
		// Blank text such as "  " counts as empty; other non-null objects never do.
		if (value instanceof CharSequence)
			return value.toString().trim().length() == 0;
		return false;
	}
}
