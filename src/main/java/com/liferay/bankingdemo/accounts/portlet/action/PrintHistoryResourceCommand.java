/*
 * Hands the transaction data posted as the jsonData parameter to ServeResourceWriter, which
 * produces the print output for the history. The writer's result becomes this command's return
 * value.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import banking.demo.pdf.resource.ServeResourceWriter;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Validator;

import javax.portlet.PortletException;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
	        "mvc.command.name="+MVCCommandNames.MY_ACCOUNT_PRINT_HISTORY_RESOURCE_COMMAND
	    },
	    service = MVCResourceCommand.class
	)
public class PrintHistoryResourceCommand implements MVCResourceCommand  {

	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws PortletException {

		String data = ParamUtil.getString(resourceRequest, "jsonData", null);
		// A missing or blank jsonData is logged and returns false without writing any response.
		if (Validator.isNull(data)) {
			_log.error("EROROR: empty data");
			return false;
		}
		return new ServeResourceWriter(resourceRequest, resourceResponse).printTransactionFromJSON(data);
	}
	
	private static final Log _log = LogFactoryUtil.getLog(PrintHistoryResourceCommand.class);
}
