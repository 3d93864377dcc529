package com.liferay.portal.kernel.portlet;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for Liferay Portal's DefaultConfigurationAction: include dispatches to the portlet's
 * config-template, and processAction stores the preferences set on the request.
 */
public class DefaultConfigurationAction implements ConfigurationAction {

	@Override
	public void include(
			PortletConfig portletConfig, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse)
		throws Exception {

		httpServletRequest.getRequestDispatcher(
			portletConfig.getInitParameter("config-template")).include(
				httpServletRequest, httpServletResponse);
	}

	@Override
	public void processAction(
			PortletConfig portletConfig, ActionRequest actionRequest,
			ActionResponse actionResponse)
		throws Exception {

		// Only stores what setPreference set; Liferay's also reads the preferences--name-- request
		// parameters.
		actionRequest.getPreferences().store();
	}

	public void setPreference(ActionRequest actionRequest, String name, String value)
		throws Exception {

		actionRequest.getPreferences().setValue(name, value);
	}

}
