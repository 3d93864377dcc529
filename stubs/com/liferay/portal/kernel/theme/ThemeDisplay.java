package com.liferay.portal.kernel.theme;

/**
 * Stand-in for Liferay Portal's ThemeDisplay: the current page and portlet.
 */
public class ThemeDisplay {

	public long getPlid() {
		return _plid;
	}

	public PortletDisplay getPortletDisplay() {
		return _portletDisplay;
	}

	private long _plid;
	private final PortletDisplay _portletDisplay = new PortletDisplay();

}
