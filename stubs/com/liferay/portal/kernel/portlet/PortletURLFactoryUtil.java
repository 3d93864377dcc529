package com.liferay.portal.kernel.portlet;

import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;

import org.springframework.mock.web.portlet.MockPortletURL;

/**
 * Stand-in for Liferay Portal's PortletURLFactoryUtil: a URL that prints its lifecycle, window
 * state, portlet mode and parameters.
 */
public class PortletURLFactoryUtil {

	public static PortletURL create(
		PortletRequest portletRequest, String portletId, long plid, String lifecycle) {

		return new MockPortletURL(portletRequest.getPortalContext(), lifecycle);
	}

}
