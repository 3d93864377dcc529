/*
 * Lets users edit and save the two settings of the accounts portlet's configuration. The activate
 * method builds a typed configuration object from OSGi properties and keeps it in a volatile
 * field. The include method exposes that object to the configuration page. The processAction
 * method turns submitted checkbox parameters into portlet preferences and then lets the base class
 * store them.
 */
package com.liferay.bankingdemo.accounts.portlet.config;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.client.BankingRestClient;
import com.liferay.portal.configuration.metatype.bnd.util.ConfigurableUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.util.ParamUtil;

import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(
	configurationPid = MyAccountViewConfiguration.PID,
	configurationPolicy = ConfigurationPolicy.OPTIONAL,
	immediate = true,
	property = "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
	service = ConfigurationAction.class
)
public class MyAccountViewConfigurationAction
	extends DefaultConfigurationAction {

	@Override
	public void include(
		PortletConfig portletConfig, HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception {

		// The configuration is published under the interface's class name so the page rendered by
		// super.include can read the current values. It must be set before that call.
		httpServletRequest.setAttribute(
			MyAccountViewConfiguration.class.getName(),
				_myAccountViewConfiguration);

		super.include(portletConfig, httpServletRequest, httpServletResponse);
	}

	@Override
	public void processAction(
		PortletConfig portletConfig, ActionRequest actionRequest,
		ActionResponse actionResponse)
		throws Exception {

		// ParamUtil.getBoolean returns false when the parameter is absent. An unticked checkbox is
		// not submitted, so clearing it saves false.
		Boolean showGraph = ParamUtil.getBoolean(actionRequest, "showGraphCheckBox");
		Boolean viewAllAccounts = ParamUtil.getBoolean(actionRequest, "viewAllAccountsCheckBox");

		// Preferences are stored as the strings "true" or "false".
		setPreference(actionRequest, "showGraph", String.valueOf(showGraph));
		setPreference(actionRequest, "viewAllAccounts", String.valueOf(viewAllAccounts));

		// The base class persists the preferences set above, so it must run after both
		// setPreference calls.
		super.processAction(portletConfig, actionRequest, actionResponse);
	}

	/**
	 * Runs on activation and again whenever the PID's configuration changes. Under the OPTIONAL
	 * policy it may receive no stored properties, and then the annotation defaults apply.
	 */
	@Activate
	@Modified
	protected void activate(Map<Object, Object> properties) {
		_myAccountViewConfiguration = ConfigurableUtil.createConfigurable(
			MyAccountViewConfiguration.class, properties);
	}

	private static Log _log = LogFactoryUtil.getLog(MyAccountViewConfigurationAction.class);

	@Reference
	private BankingRestClient _bankingRestClient;

	/**
	 * Volatile so request threads see the object most recently replaced by activate.
	 */
	private volatile MyAccountViewConfiguration _myAccountViewConfiguration;

}
