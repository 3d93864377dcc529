package com.liferay.portal.kernel.portlet;

import javax.portlet.WindowState;

/**
 * Stand-in for Liferay Portal's LiferayWindowState.
 */
public class LiferayWindowState {

	public static final WindowState NORMAL = WindowState.NORMAL;

}
