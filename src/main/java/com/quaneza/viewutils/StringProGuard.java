/*
 * Removes '=', '*' and '-' from a string, adds leading '=' padding based on the input's length,
 * then reverses the result; null gives an empty string.
 */
package com.quaneza.viewutils;

public class StringProGuard {

	public static String getResult(String pwd) {
		if (pwd == null)
			return "";
		String re = getRe(pwd);
		// The length is checked before the characters are removed. Example: "ab-c" is under 40 and
		// gives "cba"; a 200-character input gets two '=' at the end.
		if (pwd.length() < 40)
			return new StringBuilder(re).reverse().toString();
		else if (pwd.length() < 200) {
			re = "=" + re;
			return new StringBuilder(re).reverse().toString();
		} else {
			re = "==" + re;
			return new StringBuilder(re).reverse().toString();
		}
	}

	private static String getRe(String pwd) {
		// replaceAll takes a regex, so '*' must be escaped.
		return pwd.replaceAll("=", "").replaceAll("\\*", "").replaceAll("-", "");
	}

}
