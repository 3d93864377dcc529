package com.liferay.portal.kernel.util;

import javax.portlet.PortletRequest;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for Liferay Portal's PortalUtil: the host's part keeps the servlet request under its
 * class name.
 */
public class PortalUtil {

	public static HttpServletRequest getHttpServletRequest(PortletRequest portletRequest) {
		return (HttpServletRequest)portletRequest.getAttribute(
			HttpServletRequest.class.getName());
	}

}
