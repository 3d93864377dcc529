package com.liferay.portal.kernel.util;

import javax.portlet.PortletRequest;

/**
 * Stand-in for Liferay Portal's ParamUtil: a missing or unreadable parameter gives the default.
 */
public class ParamUtil {

	public static boolean getBoolean(PortletRequest portletRequest, String param) {
		// Only "true", in any case, gives true here; Liferay also accepts "1", "yes" and "on".
		return Boolean.parseBoolean(portletRequest.getParameter(param));
	}

	public static int getInteger(PortletRequest portletRequest, String param, int defaultValue) {
		try {
			return Integer.parseInt(portletRequest.getParameter(param).trim());
		}
		catch (RuntimeException re) {
			return defaultValue;
		}
	}

	public static String getString(PortletRequest portletRequest, String param) {
		return getString(portletRequest, param, "");
	}

	public static String getString(
		PortletRequest portletRequest, String param, String defaultValue) {

		String value = portletRequest.getParameter(param);

		return (value == null) ? defaultValue : value.trim();
	}

}
