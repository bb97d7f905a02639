package com.melvetro.express.util;

import java.util.regex.Pattern;

public class StringUtil {

	/** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Gives fallback when text is null or empty.
	 */
	public String isNullStr(String text, String fallback) {
		return (text == null || text.length() == 0) ? fallback : text;
	}

	public boolean checkPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}
}
