package com.liferay.portal.kernel.util;

/**
 * Stand-in for Liferay Portal's Validator.
 */
public class Validator {

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	public static boolean isNull(String s) {
		// Liferay also counts the text "null" as null; this stub doesn't.
		return (s == null) || s.trim().isEmpty();
	}

}
