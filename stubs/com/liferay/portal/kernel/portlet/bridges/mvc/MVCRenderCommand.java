package com.liferay.portal.kernel.portlet.bridges.mvc;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Stand-in for Liferay Portal's MVCRenderCommand: returns the path of the JSP to show.
 */
public interface MVCRenderCommand {

	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
		throws PortletException;

}
