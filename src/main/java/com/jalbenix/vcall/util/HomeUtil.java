package com.jalbenix.vcall.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeUtil {
	// 从拨号页打开联系人页时为1
	public static int setting = 0;

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 取出文字中的第一个网址，没有时返回null
	 */
	public static String getUrl(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = Pattern.compile("https?://\\S+").matcher(text);
		return m.find() ? m.group() : null;
	}
}
