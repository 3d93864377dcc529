/*
 * Holds the portlet name that each MVC command below registers against.
 */
package com.liferay.bankingdemo.accounts.constants;

public class AccountsPortletKeys {

	public static final String BANKING_DEMO_MY_ACCOUNTS =
		"com_liferay_bankingdemo_accounts_portlet_MyAccountsPortlet";

}
