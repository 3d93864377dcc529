package com.liferay.bankingdemo.accounts.portlet;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

/**
 * The portlet that the MVC commands and the configuration action register under.
 */
@Component(
	immediate = true,
	property = {
		"javax.portlet.display-name=My Accounts",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/myaccounts/view.jsp",
		"javax.portlet.init-param.config-template=/configuration.jsp",
		"javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
public class MyAccountsPortlet extends MVCPortlet {
}
