/*
 * Renders the accounts list view, serving both the portlet's default "/" command and the named
 * my-accounts command. It forwards the accountId and iban request parameters, each defaulting to
 * an empty string. It also sets a viewAllAccounts flag, taken from the portlet preference when
 * present and otherwise from the OSGi configuration that activate rebuilds whenever it changes.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.bankingdemo.accounts.portlet.config.MyAccountViewConfiguration;
import com.liferay.portal.configuration.metatype.bnd.util.ConfigurableUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Validator;

import java.util.Map;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;

@Component(
    configurationPid = MyAccountViewConfiguration.PID,
    immediate = true,
    property = {
        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
        "mvc.command.name=/",
        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNTS_RENDER_COMMAND
    },
    service = MVCRenderCommand.class
)
public class MyAccountsRenderCommand implements MVCRenderCommand {

    @Override
    public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {

    	String selectedAccountId = ParamUtil.getString(renderRequest, "accountId", "");

    	String iban = ParamUtil.getString(renderRequest, "iban", "");
    	renderRequest.setAttribute("iban", iban);
    	renderRequest.setAttribute("accountId", selectedAccountId);
    	
    	// read the optional config to show all accounts
    	renderRequest.setAttribute("viewAllAccounts", getViewAllAccountsFromConfig(renderRequest));
    	
        return "/myaccounts/view.jsp";
    }
    
    // Returns false while no configuration is set. Otherwise only a value equal to "true",
    // ignoring case, turns on the all-accounts view, so an unset preference falls back to the
    // configured default.
    private boolean getViewAllAccountsFromConfig(RenderRequest renderRequest) {
    	
    	boolean result = false;
    	
    	if (Validator.isNotNull(_myAccountViewConfiguration)) {
    		
    		String value = renderRequest.getPreferences()
    				.getValue("viewAllAccounts", String.valueOf(_myAccountViewConfiguration.viewAllAccounts()));
    		
    		try {
				
    			result = Boolean.valueOf(value);
    			
			} catch (Exception e) {
			}
    	}
    	
    	return result;
    }
    
    // Called on activation and after each configuration update; the volatile field lets concurrent
    // renders see the replacement at once.
    @Activate
	@Modified
	protected void activate(Map<Object, Object> properties) {
    	
		_myAccountViewConfiguration = ConfigurableUtil.createConfigurable(MyAccountViewConfiguration.class, properties);
	}
    
    private volatile MyAccountViewConfiguration _myAccountViewConfiguration;
}
