/*
 * Renders the detail page for one account. It gathers the account, its IBAN, its bank and whether
 * it has any transactions from the banking client, then sets them as attributes for the detail
 * JSP. Alongside them go a parsed balance, a localized graph title and a show-graph flag. The flag
 * comes from the portlet preference when set, and otherwise from the OSGi configuration that
 * activate rebuilds on each change. A client error in any lookup except the IBAN one sends the
 * request to the error page instead.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.bankingdemo.accounts.portlet.config.MyAccountViewConfiguration;
import com.liferay.bankingdemo.client.BankingRestClient;
import com.liferay.bankingdemo.core.entity.Bank;
import com.liferay.bankingdemo.core.entity.account.Account;
import com.liferay.bankingdemo.core.entity.transaction.CounterParty;
import com.liferay.bankingdemo.core.entity.transaction.Transaction;
import com.liferay.bankingdemo.core.exception.APIClientException;
import com.liferay.portal.configuration.metatype.bnd.util.ConfigurableUtil;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Validator;

import java.util.List;
import java.util.Map;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(
    configurationPid = MyAccountViewConfiguration.PID,
    immediate = true,
    property = {
        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNT_DETAIL_RENDER_COMMAND
    },
    service = MVCRenderCommand.class
)
public class MyAccountDetailRenderCommand implements MVCRenderCommand {

    @Override
    public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {

        String accountId = ParamUtil.getString(renderRequest, "accountId");
        String bankId = ParamUtil.getString(renderRequest, "bankId");
        
        // get param
        String redirect = renderRequest.getParameter("redirect");
        // Passed through unchanged for the JSP; it is null when the parameter is absent.
        renderRequest.setAttribute("redirect", redirect);

        Account account = null;
        Bank bank = null;
        // The calls run in order and the first failure skips the rest; a failed bank lookup, for
        // example, also skips the transaction check.
        try {
        	
        	account = this._bankingRestClient.getUserAccountDetail(
        			PortalUtil.getHttpServletRequest(renderRequest), bankId, accountId);
        	
        	// pass iban if found
        	lookupIBAN(bankId, accountId, renderRequest);
        	
        	// get the bank info
        	bank = this._bankingRestClient.getBankById(PortalUtil.getHttpServletRequest(renderRequest), bankId);
        	
        	// figure out if there is transaction data for the charts
        	List<Transaction> accountTransactions = this._bankingRestClient.getAccountTransactionsDescOrder(
        			PortalUtil.getHttpServletRequest(renderRequest), accountId, bankId, 0, 1);
        	
        	// Only whether the list is non-empty matters, so null and empty both give false.
        	renderRequest.setAttribute("hasHistoryData", (accountTransactions != null && accountTransactions.size() > 0));
		} catch (APIClientException e) {
			// Returned before any of the attributes below are set.
			return "/error.jsp";
		}
        
        // A null account or bank just leaves its attribute unset, and the page still renders.
        if (account != null) {
        	
        	// currentBalance, set next, is the account amount as a double, or 0 when that text is
        	// not numeric.
        	renderRequest.setAttribute("userAccount", account);        	
        	// for convenience parse account balance
        	renderRequest.setAttribute("currentBalance", parseBalance(account.getBalance().getAmount()));
        }
        if (bank != null) {
        	renderRequest.setAttribute("bank", bank);
        }
        
        // graph title
     	renderRequest.setAttribute("graphTitle", LanguageUtil.get(PortalUtil.getHttpServletRequest(renderRequest), "graph-title"));
     	
     	// show graph from instance config
     	renderRequest.setAttribute("showGraph", getShowGraphFromConfig(renderRequest));
     	
    	return "/myaccounts/detail.jsp";
    }
    
    // Reads the showGraph preference, falling back to the configured value, and gives false while
    // no configuration exists. Boolean.valueOf yields true only for "true" in any letter case, so
    // a preference such as "yes" hides the graph.
    private boolean getShowGraphFromConfig(RenderRequest renderRequest) {
    	
    	boolean result = false;
    	
    	if (Validator.isNotNull(_myAccountViewConfiguration)) {
    		
    		String value = renderRequest.getPreferences()
    				.getValue("showGraph", String.valueOf(_myAccountViewConfiguration.showGraph()));
    		
    		try {
				
    			result = Boolean.valueOf(value);
    			
			} catch (Exception e) {
			}
    	}
    	
    	return result;
    }
    
    // Same rule as the chart command: non-numeric text is logged and becomes 0.
    private double parseBalance(String balance) {
    	
    	try {
    		
    		return Double.parseDouble(balance);
    
    	} catch (NumberFormatException e) {
    		_log.error(String.format("ERROR: parseBalance(%s); unable to parse to double", balance == null ? "null" : balance.toString()));
    	}
    	return 0D;
    }
    
    // Sets IBAN from the counterparty whose routing address equals the account id, ignoring case.
    // If several match, the last one in the list wins. Client errors are swallowed here, so a
    // missing IBAN never blocks the page.
    private void lookupIBAN(String bankId, String accountId, RenderRequest renderRequest) {
    	
    	List<CounterParty> accountCounterParties = null;
    	
    	try {
			accountCounterParties = this._bankingRestClient.getAccountCounterParties(PortalUtil.getHttpServletRequest(renderRequest), accountId, bankId);
		} catch (APIClientException e) {
		}
    	
    	if (accountCounterParties != null) {
    		accountCounterParties.stream().forEach(counterParty -> {
    			if (counterParty.getOther_account_routing_address().equalsIgnoreCase(accountId)) {
    				renderRequest.setAttribute("IBAN", counterParty.getOther_account_secondary_routing_address());
    			}
    		});
    	
    	}
    }
    
    // Runs on activation and after every configuration change, replacing the whole configuration
    // object; the volatile field lets concurrent renders see the new one.
    @Activate
	@Modified
	protected void activate(Map<Object, Object> properties) {
    	
		_myAccountViewConfiguration = ConfigurableUtil.createConfigurable(MyAccountViewConfiguration.class, properties);
	}
    
    private volatile MyAccountViewConfiguration _myAccountViewConfiguration;
    
    @Reference
	private BankingRestClient _bankingRestClient;
    
    private static Log _log = LogFactoryUtil.getLog(MyAccountDetailRenderCommand.class);
}
