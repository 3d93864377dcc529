/*
 * Serves one page of an account's transaction history as JSON for the history table. It turns the
 * page number into an offset and parses optional dateFrom and dateTo values written as dd/MM/yyyy.
 * It then fetches the matching transactions through the banking client and writes the converted
 * list. Client errors and writer failures are logged and return true; success returns false.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import banking.demo.pdf.json.converter.TransactionConverter;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.bankingdemo.client.BankingRestClient;
import com.liferay.bankingdemo.core.entity.transaction.Transaction;
import com.liferay.bankingdemo.core.exception.APIClientException;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Validator;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.portlet.PortletException;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
	        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNT_HISTORY_TABLE_ROWS_RESOURCE_COMMAND
	    },
	    service = MVCResourceCommand.class
	)
public class MyAccountHistoryRowsResourceCommand implements MVCResourceCommand {

	// One formatter is shared by every request this component serves, and SimpleDateFormat is not
	// thread-safe, which is why parseDate is synchronized.
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws PortletException {

		// startParam is really a page number not starting point
		int currentPage = ParamUtil.getInteger(resourceRequest, "start", 0);
		int delta = ParamUtil.getInteger(resourceRequest, "delta", 2);
		// Page 2 with delta 10 gives offset 10, while page 0 and page 1 both start at 0.
		int start = (currentPage > 0 ? (currentPage - 1) : 0) * delta;
		
		String accountId = ParamUtil.getString(resourceRequest, "accountId");
		String bankId = ParamUtil.getString(resourceRequest, "bankId");
		// add date from/to
		String dateFromValue = ParamUtil.getString(resourceRequest, "dateFrom"); // dd/MM/yyyy
		String dateToValue = ParamUtil.getString(resourceRequest, "dateTo"); // dd/MM/yyyy
		
		resourceResponse.setContentType("application/json");
		try {
			
			// An empty or unparseable date comes back as null and is passed the same as no bound.
			List<Transaction> accountTransactions = this._bankingRestClient.getAccountTransactionsDescOrder(
				PortalUtil.getHttpServletRequest(resourceRequest), accountId, bankId, parseDate(dateFromValue), parseDate(dateToValue), start, delta);
			
			String serialize = JSONFactoryUtil.createJSONSerializer().serialize(TransactionConverter.parseListJson(accountTransactions));
			PrintWriter printout = resourceResponse.getWriter();
    		printout.print(serialize);

		} catch (APIClientException e) {
			
			_log.error("Process History resource", e);
			return true;
			
		} catch (IOException e) {
			
			_log.error("Unable to initialize PrintWriter", e);
			return true;
		}
		return false;
	}
	
	// Blank input returns null without logging, and text that fails to parse is logged and also
	// returns null. A parsed date is midnight in the JVM default time zone.
	private synchronized Date parseDate(String formValue) {
		
		if (Validator.isNull(formValue)) {
			return null;
		}
		
		Date result  = null;
		try {
			
			// value dd/MM/yyyy
			result = dateFormat.parse(formValue);
		} catch (ParseException e) {
			
			_log.error("ERROR: parseDate", e);
		}
		return result;
	}

    @Reference
	private BankingRestClient _bankingRestClient;
    
    private static Log _log = LogFactoryUtil.getLog(MyAccountDetailRenderCommand.class);
}
