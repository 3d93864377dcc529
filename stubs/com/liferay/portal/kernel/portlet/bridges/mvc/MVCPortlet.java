package com.liferay.portal.kernel.portlet.bridges.mvc;

import javax.portlet.GenericPortlet;

/**
 * Stand-in for Liferay Portal's MVCPortlet; the host's part routes to the commands itself.
 */
public class MVCPortlet extends GenericPortlet {
}
