package com.liferay.portal.kernel.theme;

/**
 * Stand-in for Liferay Portal's PortletDisplay: the portlet's id and its back link.
 */
public class PortletDisplay {

	public String getId() {
		return _id;
	}

	public String getURLBack() {
		return _urlBack;
	}

	public void setId(String id) {
		_id = id;
	}

	public void setShowBackIcon(boolean showBackIcon) {
		_showBackIcon = showBackIcon;
	}

	public void setURLBack(String urlBack) {
		_urlBack = urlBack;
	}

	private String _id;
	private boolean _showBackIcon;
	private String _urlBack;

}
