/*
 * Command names that route requests to the command classes below. Each string matches the
 * mvc.command.name property of exactly one component: three render commands and four resource
 * commands.
 */
package com.liferay.bankingdemo.accounts.constants;

public final class MVCCommandNames {

	/**
	 * MyAccountsRenderCommand also registers under "/", so this view is the portlet's default page
	 * too.
	 */
	public static final String MY_ACCOUNTS_RENDER_COMMAND = "/banking/myaccounts";
	public static final String MY_ACCOUNT_DETAIL_RENDER_COMMAND = "/banking/myaccounts/detail";
	public static final String MY_ACCOUNT_HISTORY_RENDER_COMMAND = "/banking/myaccounts/history";
	
	public static final String MY_ACCOUNTS_RESOURCE_COMMAND = "/banking/myaccounts/resource";
	public static final String MY_ACCOUNT_PRINT_HISTORY_RESOURCE_COMMAND = "/banking/myaccounts/history/print";
	public static final String MY_ACCOUNT_HISTORY_TABLE_ROWS_RESOURCE_COMMAND = "/banking/myaccounts/history/table/rows";
	
	public static final String MY_ACCOUNT_CHART_RESOURCE_COMMAND = "/banking/myaccounts/chart";
}
