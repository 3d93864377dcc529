/*
 * Shows the transaction history page for one account. It copies accountId and bankId from the
 * request into attributes for the history JSP. Before that, it points the portlet's back icon at a
 * view-mode render URL that carries only the accountId.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.portal.kernel.portlet.LiferayPortletMode;
import com.liferay.portal.kernel.portlet.LiferayWindowState;
import com.liferay.portal.kernel.portlet.PortletURLFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.theme.PortletDisplay;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;

import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

@Component(
    immediate = true,
    property = {
        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNT_HISTORY_RENDER_COMMAND
    },
    service = MVCRenderCommand.class
)
public class MyAccountHistoryDetailRenderCommand implements MVCRenderCommand {

    @Override
    public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {
    	
    	String accountId = ParamUtil.getString(renderRequest, "accountId");
        String bankId = ParamUtil.getString(renderRequest, "bankId");
        
        setupBackRenderUrl(accountId, renderRequest);
        
        renderRequest.setAttribute("accountId", accountId);
        renderRequest.setAttribute("bankId", bankId);
        
        return "/myaccounts/history.jsp";
    }
    
    private void setupBackRenderUrl(String accountId, RenderRequest renderRequest) throws PortletException {
    	
    	ThemeDisplay themeDisplay = (ThemeDisplay)renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
    	// The URL targets this same portlet instance on the current page, in the render phase.
    	PortletURL renderUrl = PortletURLFactoryUtil.create(renderRequest, themeDisplay.getPortletDisplay().getId(),
    			themeDisplay.getPlid(), PortletRequest.RENDER_PHASE);

    	renderUrl.setWindowState(LiferayWindowState.NORMAL);
    	renderUrl.setPortletMode(LiferayPortletMode.VIEW);
    	// No command name is set, so the back link renders the portlet's default view.
    	// MyAccountsRenderCommand serves that view under "/" and reads this accountId as the
    	// selected account; bankId is not carried.
    	renderUrl.setParameter("accountId", accountId);
    	
    	PortletDisplay portletDisplay = themeDisplay.getPortletDisplay();
    	portletDisplay.setShowBackIcon(true);
    	portletDisplay.setURLBack(renderUrl.toString());
    }
}
