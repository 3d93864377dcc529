package com.liferay.portal.kernel.util;

/**
 * Stand-in for Liferay Portal's WebKeys.
 */
public class WebKeys {

	public static final String THEME_DISPLAY = "THEME_DISPLAY";

}
