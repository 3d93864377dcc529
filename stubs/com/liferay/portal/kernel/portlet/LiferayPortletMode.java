package com.liferay.portal.kernel.portlet;

import javax.portlet.PortletMode;

/**
 * Stand-in for Liferay Portal's LiferayPortletMode.
 */
public class LiferayPortletMode {

	public static final PortletMode VIEW = PortletMode.VIEW;

}
