/*
 * Writes the accounts that the banking client returns for the current HTTP request as JSON, in
 * answer to the accounts resource request. Client failures and writer errors are logged and return
 * true, while success returns false.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.bankingdemo.client.BankingRestClient;
import com.liferay.bankingdemo.core.entity.account.Account;
import com.liferay.bankingdemo.core.exception.APIClientException;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.PortalUtil;

import java.io.IOException;
import java.io.PrintWriter;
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
        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNTS_RESOURCE_COMMAND
    },
    service = MVCResourceCommand.class
)
public class MyAccountsResourceCommand implements MVCResourceCommand {

	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws PortletException {
		
			// The content type is set before the try, so a failed request still answers as
			// application/json, just with nothing written.
			resourceResponse.setContentType("application/json");
    		try {
    			
    			List<Account> userAccounts = this._bankingRestClient.getUserAccounts(PortalUtil.getHttpServletRequest(resourceRequest));
    			String serialize = JSONFactoryUtil.createJSONSerializer().serialize(userAccounts);
    			
    			PrintWriter printout = resourceResponse.getWriter();
    			printout.print(serialize);

    		} catch (APIClientException e) {
    			
    			// Both failure paths log a message naming the step that failed and return true
    			// without writing a body.
    			_log.error("Process MyAccounts resource", e);
    			return true;
    			
    		} catch (IOException e) {
    			
    			_log.error("Unable to initialize PrintWriter", e);
    			return true;
    		}
    		return false;
	}

	@Reference
	private BankingRestClient _bankingRestClient;
    
    private static Log _log = LogFactoryUtil.getLog(MyAccountsResourceCommand.class);
}
