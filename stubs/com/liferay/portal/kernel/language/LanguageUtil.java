package com.liferay.portal.kernel.language;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for Liferay Portal's LanguageUtil: reads content.Language, and a missing key gives
 * the key.
 */
public class LanguageUtil {

	public static String get(HttpServletRequest httpServletRequest, String key) {
		try {
			return ResourceBundle.getBundle(
				"content.Language", httpServletRequest.getLocale()).getString(key);
		}
		catch (MissingResourceException mre) {
			return key;
		}
	}

}
